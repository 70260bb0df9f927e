/*
 * Reads the web core's shared "core_info" properties file, located through the TBS share manager,
 * and copies its core_version and core_packagename values into this class's static fields and into
 * CoreConfig. initConfig must run before either field is read; until then they hold 0 and null.
 * initTbsFirstIfNeed covers the case where there is no usable local version. It asks each of four
 * host packages for its shared core version and keeps the highest one whose host passes
 * hasTrustedSignature or has no obtainable package context. It then writes that version back
 * through the share manager.
 */
package com.talrario.x5fit;

import android.content.Context;
import android.content.pm.PackageManager;

import com.cmcm.cmgame.utils.CoreConfig;
import com.tencent.smtt.utils.TbsLog;

public class TbsConfigLoader {

    /**
     * Holds 0 when the file or key is missing, and -2 when reading or parsing failed; any parsed
     * value is clamped to at least 0.
     */
    public static int coreVersion;
    public static String corePackageName;

    public static void initConfig(Context context) {
        // The version and the package name are read in two separate passes over the same file.
        coreVersion = readCoreVersion(context);
        corePackageName = readCorePackageName(context);

        // 将读取到的内核信息保存到 CoreConfig
        CoreConfig.coreVersion = coreVersion;
        CoreConfig.corePackageName = corePackageName;
    }

    private static String readCorePackageName(Context context) {
        // An empty string is the result for a missing file, a missing key, or any error during
        // lookup or loading.
        String content = "";
        java.io.BufferedInputStream i = null;
        try {
            java.io.File f = com.tencent.smtt.sdk.TbsShareManager
                    .getTbsShareFile(context, "core_info");
            // A null file means there is nothing to read: "" here, and 0 in readCoreVersion.
            if (f == null) {
                return "";
            }
            i = new java.io.BufferedInputStream(
                    new java.io.FileInputStream(f)); // "core_info"
            java.util.Properties p = new java.util.Properties();
            p.load(i);
            // Properties.load parses key=value lines; the default "" covers a file without this
            // key.
            content = p.getProperty("core_packagename", "");
        } catch (Throwable t) {
            t.printStackTrace();
            return "";
        } finally {
            // The stream is closed on every return path; a failure to close is only logged and
            // does not change the result.
            try {
                if (i != null) {
                    i.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return content;
    }

    /**
     * Result codes: a positive version on success; 0 when there is no file, an empty value, or a
     * negative number; and -2 for any thrown error.
     */
    private static int readCoreVersion(Context context) {
        java.io.BufferedInputStream i = null;
        try {
            java.io.File f = com.tencent.smtt.sdk.TbsShareManager
                    .getTbsShareFile(context, "core_info");
            if (f == null) {
                return 0;
            }
            i = new java.io.BufferedInputStream(
                    new java.io.FileInputStream(f)); // "core_info"
            java.util.Properties p = new java.util.Properties();
            p.load(i);
            String s = p.getProperty("core_version", "");
            // An empty or absent core_version value means no local core and yields 0 rather than
            // an error.
            if ("".equals(s))
                return 0;
            // Negative values clamp to 0: for example, "123" gives 123 and "-5" gives 0, while
            // "abc" throws NumberFormatException, which is caught below as -2.
            int coreVersion = java.lang.Math.max(Integer.parseInt(s), 0);
            return coreVersion;
        } catch (Throwable t) {
            t.printStackTrace();
            // The -2 still counts as no version for initTbsFirstIfNeed, which only tests for
            // values at or below zero.
            return -2;
        } finally {
            try {
                if (i != null) {
                    i.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the highest shared core version among the four listed host packages, or 0 if none
     * reports a positive one.
     */
    private static int findSharedCoreVersion(Context context) {
        int result = 0;
        // Hosts are scanned in this order; on a tie the earlier host's value stays, because only a
        // strictly larger version replaces result.
        String[] sharePkgNames = {"com.tencent.tbs", "com.tencent.mm", "com.tencent.mobileqq", "com.qzone"};

        int len = sharePkgNames.length;
        for (int i = 0; i < len; i++) {
            String pkg = sharePkgNames[i];
            int v = com.tencent.smtt.sdk.TbsShareManager.getSharedTbsCoreVersion(context, pkg);
            // Hosts reporting 0 or less are skipped before any package-context or signature
            // lookup.
            if (v <= 0)
                continue;

            // A host's version is kept when no package context comes back or when its signature
            // check passes, and it replaces result only when larger. For example, versions 0,
            // 45000, 44000 and 46000, with the last host failing the check, give 45000.
            Context c = com.tencent.smtt.sdk.TbsShareManager.getPackageContext(
                    context, pkg, true);
            if (c == null || hasTrustedSignature(c)) {
                if (v > result) {
                    result = v;
                }
            }
        }
        return result;
    }

    /**
     * Runs the shared-host scan only when the local core_info version is 0 or below, including the
     * -2 error code; a version found above 0 is written as this app's core info, with false as the
     * final argument.
     */
    public static void initTbsFirstIfNeed(Context context) {
        // 本地没有内核信息时，写入共享宿主中最高的内核版本
        int coreVersion = readCoreVersion(context);
        com.tencent.smtt.sdk.TbsShareManager.isThirdPartyApp(context);
        if(coreVersion <= 0) {
            int sharedCoreVersion = findSharedCoreVersion(context);
            if(sharedCoreVersion > 0) {
                // Only a positive version is written, so a scan that finds nothing makes no write
                // from here.
                com.tencent.smtt.sdk.TbsShareManager.writeCoreInfoForThirdPartyApp(context, sharedCoreVersion, false);
            }
        }
    }

    /**
     * Compares the package's first signing signature, in Signature.toCharsString form, with the
     * expected string for that package name. Packages not listed fall through to true. Any
     * exception, such as a missing package or an empty signature array, gives false.
     */
    private static boolean hasTrustedSignature(final Context context) {
        // This check comes first, so once an app-defined host core path is set, every host passes
        // regardless of its signature.
        if (com.tencent.smtt.sdk.TbsShareManager.getHostCorePathAppDefined() != null) {
            return true;
        }

        try {
            String packageName = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            android.content.pm.PackageInfo packageInfo = pm.getPackageInfo(
                    packageName, android.content.pm.PackageManager.GET_SIGNATURES);
            android.content.pm.Signature[] signatures = packageInfo.signatures;
            // Only the first signature is compared; an empty array throws here and ends in the
            // catch with false.
            android.content.pm.Signature signature = signatures[0];

            // Each block below matches one package name and returns the exact string comparison,
            // so a listed package with a different signature gives false.
            if (context.getPackageName().equals("com.tencent.mtt")) {
                String x5Sig = "3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a";
                return signature.toCharsString().equals(x5Sig);
            }

            if (context.getPackageName().equals("com.tencent.mm")) {
                String x5Sig = "308202eb30820254a00302010202044d36f7a4300d06092a864886f70d01010505003081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e74301e170d3131303131393134333933325a170d3431303131313134333933325a3081b9310b300906035504061302383631123010060355040813094775616e67646f6e673111300f060355040713085368656e7a68656e31353033060355040a132c54656e63656e7420546563686e6f6c6f6779285368656e7a68656e2920436f6d70616e79204c696d69746564313a3038060355040b133154656e63656e74204775616e677a686f7520526573656172636820616e6420446576656c6f706d656e742043656e7465723110300e0603550403130754656e63656e7430819f300d06092a864886f70d010101050003818d0030818902818100c05f34b231b083fb1323670bfbe7bdab40c0c0a6efc87ef2072a1ff0d60cc67c8edb0d0847f210bea6cbfaa241be70c86daf56be08b723c859e52428a064555d80db448cdcacc1aea2501eba06f8bad12a4fa49d85cacd7abeb68945a5cb5e061629b52e3254c373550ee4e40cb7c8ae6f7a8151ccd8df582d446f39ae0c5e930203010001300d06092a864886f70d0101050500038181009c8d9d7f2f908c42081b4c764c377109a8b2c70582422125ce545842d5f520aea69550b6bd8bfd94e987b75a3077eb04ad341f481aac266e89d3864456e69fba13df018acdc168b9a19dfd7ad9d9cc6f6ace57c746515f71234df3a053e33ba93ece5cd0fc15f3e389a3f365588a9fcb439e069d3629cd7732a13fff7b891499";
                return signature.toCharsString().equals(x5Sig);
            }

            if (context.getPackageName().equals("com.tencent.mobileqq")) {
                String x5Sig = "30820253308201bca00302010202044bbb0361300d06092a864886f70d0101050500306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b30090603550403130251513020170d3130303430363039343831375a180f32323834303132303039343831375a306d310e300c060355040613054368696e61310f300d06035504080c06e58c97e4baac310f300d06035504070c06e58c97e4baac310f300d060355040a0c06e885bee8aeaf311b3019060355040b0c12e697a0e7babfe4b89ae58aa1e7b3bbe7bb9f310b300906035504031302515130819f300d06092a864886f70d010101050003818d0030818902818100a15e9756216f694c5915e0b529095254367c4e64faeff07ae13488d946615a58ddc31a415f717d019edc6d30b9603d3e2a7b3de0ab7e0cf52dfee39373bc472fa997027d798d59f81d525a69ecf156e885fd1e2790924386b2230cc90e3b7adc95603ddcf4c40bdc72f22db0f216a99c371d3bf89cba6578c60699e8a0d536950203010001300d06092a864886f70d01010505000381810094a9b80e80691645dd42d6611775a855f71bcd4d77cb60a8e29404035a5e00b21bcc5d4a562482126bd91b6b0e50709377ceb9ef8c2efd12cc8b16afd9a159f350bb270b14204ff065d843832720702e28b41491fbc3a205f5f2f42526d67f17614d8a974de6487b2c866efede3b4e49a0f916baa3c1336fd2ee1b1629652049";
                return signature.toCharsString().equals(x5Sig);
            }

            if (context.getPackageName().equals("com.tencent.tbs")) {
                String x5Sig = "3082023f308201a8a00302010202044c46914a300d06092a864886f70d01010505003064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f301e170d3130303732313036313835305a170d3430303731333036313835305a3064310b30090603550406130238363110300e060355040813074265696a696e673110300e060355040713074265696a696e673110300e060355040a130754656e63656e74310c300a060355040b13035753443111300f0603550403130873616d75656c6d6f30819f300d06092a864886f70d010101050003818d0030818902818100c209077044bd0d63ea00ede5b839914cabcc912a87f0f8b390877e0f7a2583f0d5933443c40431c35a4433bc4c965800141961adc44c9625b1d321385221fd097e5bdc2f44a1840d643ab59dc070cf6c4b4b4d98bed5cbb8046e0a7078ae134da107cdf2bfc9b440fe5cb2f7549b44b73202cc6f7c2c55b8cfb0d333a021f01f0203010001300d06092a864886f70d010105050003818100b007db9922774ef4ccfee81ba514a8d57c410257e7a2eba64bfa17c9e690da08106d32f637ac41fbc9f205176c71bde238c872c3ee2f8313502bee44c80288ea4ef377a6f2cdfe4d3653c145c4acfedbfbadea23b559d41980cc3cdd35d79a68240693739aabf5c5ed26148756cf88264226de394c8a24ac35b712b120d4d23a";
                return signature.toCharsString().equals(x5Sig);
            }

            if (context.getPackageName().equals("com.qzone")) {
                String x5Sig = "308202ad30820216a00302010202044c26cea2300d06092a864886f70d010105050030819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d301e170d3130303632373034303830325a170d3335303632313034303830325a30819a310b3009060355040613023836311530130603550408130c4265696a696e672043697479311530130603550407130c4265696a696e67204369747931263024060355040a131d515a6f6e65205465616d206f662054656e63656e7420436f6d70616e7931183016060355040b130f54656e63656e7420436f6d70616e79311b301906035504031312416e64726f696420515a6f6e65205465616d30819f300d06092a864886f70d010101050003818d003081890281810082d6aca037a9843fbbe88b6dd19f36e9c24ce174c1b398f3a529e2a7fe02de99c27539602c026edf96ad8d43df32a85458bca1e6fbf11958658a7d6751a1d9b782bf43a8c19bd1c06bdbfd94c0516326ae3cf638ac42bb470580e340c46e6f306a772c1ef98f10a559edf867f3f31fe492808776b7bd953b2cba2d2b2d66a44f0203010001300d06092a864886f70d0101050500038181006003b04a8a8c5be9650f350cda6896e57dd13e6e83e7f891fc70f6a3c2eaf75cfa4fc998365deabbd1b9092159edf4b90df5702a0d101f8840b5d4586eb92a1c3cd19d95fbc1c2ac956309eda8eef3944baf08c4a49d3b9b3ffb06bc13dab94ecb5b8eb74e8789aa0ba21cb567f538bbc59c2a11e6919924a24272eb79251677";
                return signature.toCharsString().equals(x5Sig);
            }
            
            if (context.getPackageName().equals("com.tencent.qqpimsecure")) {
                String x5Sig = "30820239308201a2a00302010202044c96f48f300d06092a864886f70d01010505003060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e57753020170d3130303932303035343334335a180f32303635303632333035343334335a3060310b300906035504061302434e310b300906035504081302474431123010060355040713094775616e677a686f753110300e060355040a130754656e63656e74310b3009060355040b130233473111300f0603550403130857696c736f6e577530819f300d06092a864886f70d010101050003818d0030818902818100b56e79dbb1185a79e52d792bb3d0bb3da8010d9b87da92ec69f7dc5ad66ab6bfdff2a6a1ed285dd2358f28b72a468be7c10a2ce30c4c27323ed4edcc936080e5bedc2cbbca0b7e879c08a631182793f44bb3ea284179b263410c298e5f6831032c9702ba4a74e2ccfc9ef857f12201451602fc8e774ac59d6398511586c83d1d0203010001300d06092a864886f70d0101050500038181002475615bb65b8d8786b890535802948840387d06b1692ff3ea47ef4c435719ba1865b81e6bfa6293ce31747c3cd6b34595b485cc1563fd90107ba5845c28b95c79138f0dec288940395bc10f92f2b69d8dc410999deb38900974ce9984b678030edfba8816582f56160d87e38641288d8588d2a31e20b89f223d788dd35cc9c8";
                return signature.toCharsString().equals(x5Sig);
            }
        } catch (Exception e) {
            // Lookup or comparison failures are logged under the installer tag and treated as
            // failing the check.
            TbsLog.i("TbsInstaller", "TbsInstaller-installLocalTbsCore getPackageInfo fail");
            return false;
        }
        // Reached only for package names absent from the list, and those pass the check.
        return true;
    }
}
