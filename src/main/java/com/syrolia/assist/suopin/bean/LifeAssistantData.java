package com.syrolia.assist.suopin.bean;

/**
 * The weather answer that LifeAssistantsContract's model hands to its view.
 */
public class LifeAssistantData {
}
