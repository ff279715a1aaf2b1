/*
 * Holds the sentinel time that MainActivity's best-time ranking treats as an empty slot.
 */
package com.allatix.typingpractice;

public final class DefinedConstant {
    public static final long EMPTY_SLOT_TIME = 99999999;
}
