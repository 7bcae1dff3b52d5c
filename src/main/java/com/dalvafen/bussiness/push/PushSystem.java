package com.dalvafen.bussiness.push;

/**
 * Base of the push back ends.
 */
public abstract class PushSystem implements IPushSystem {
}
