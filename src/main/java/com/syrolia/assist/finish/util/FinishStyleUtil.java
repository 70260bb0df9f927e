package com.syrolia.assist.finish.util;

import com.syrolia.assist.finish.control.FinishConfigManager;

/**
 * The name some result pages use for {@link FinishConfigManager}'s finish-config rules.
 */
public class FinishStyleUtil extends FinishConfigManager {
}
