package com.syrolia.assist;

import com.syrolia.assist.battery.view.ConsumePowerAnimationActivity;

/**
 * 手机省电: the power saving page that the result pages open, the same screen as
 * ConsumePowerAnimationActivity (reduce power use) under the name they start it by.
 */
public class SaveElectricActivity extends ConsumePowerAnimationActivity {
}
