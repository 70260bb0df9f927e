/*
 * Empty implementation of the GDT ad contract's view interface, declaring no members.
 */
package com.syrolia.assist.ggao.view;

import com.syrolia.assist.ggao.contract.MobileGdtAdContract;

public class GdtAdView implements MobileGdtAdContract.View {
}
