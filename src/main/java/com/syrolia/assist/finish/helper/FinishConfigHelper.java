package com.syrolia.assist.finish.helper;

import com.syrolia.assist.finish.control.FinishConfigManager;

/**
 * The name some result pages use for {@link FinishConfigManager}'s finish-config rules.
 */
public class FinishConfigHelper extends FinishConfigManager {
}
