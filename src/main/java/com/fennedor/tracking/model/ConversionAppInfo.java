package com.fennedor.tracking.model;

/**
 * The app part of a conversion. Nothing fills it, so ConversionsData.appInfo stays null.
 */
public class ConversionAppInfo {
}
