package com.syrolia.assist.databases;

import com.syrolia.assist.clear.bean.AppInfoClean;
import com.syrolia.assist.clear.bean.FilePathInfoClean;
import com.syrolia.assist.clear.bean.MobileCleanFilePathVersionInfo;

import java.util.List;

/**
 * The clean rules: the apps whose files are known, the paths of their cache, ads and leftovers,
 * and the rules' version.
 */
public interface CleanDao {
    List<FilePathInfoClean> getAllFilePathInfoClean();

    List<AppInfoClean> getAllAppInfoClean();

    List<MobileCleanFilePathVersionInfo> getMobileCleanFilePathVersionInfo();
}
