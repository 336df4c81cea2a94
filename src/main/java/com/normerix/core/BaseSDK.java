package com.normerix.core;

/**
 * Base of each channel's SDK.
 */
public abstract class BaseSDK implements IBaseSDK {
}
