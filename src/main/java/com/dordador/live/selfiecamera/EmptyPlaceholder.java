/*
 * Declares an empty final class with no members.
 */
package com.dordador.live.selfiecamera;

public final class EmptyPlaceholder {
}
