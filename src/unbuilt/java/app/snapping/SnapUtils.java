/*
 * Static helpers for snapping, plus a byte decoder. createSpringSpec builds a fresh y.m_2 state,
 * and copy rebuilds one with flag bits choosing the sources of value and velocity.
 * getMainAxisOffset unpacks one float of the layout's packed offset by orientation, and
 * isPastTarget compares a sign with the layout's reversed flag. decodeUtf8 turns a UTF-8 byte
 * range into chars, one sequence per step.
 */
package app.snapping;

import aj.n1_2;

import app.gestures.d1_2;

import i0.b1_2;

import y.g1_2;

public final class SnapUtils {

    public static y.m_2 createSpringSpec(int flags, float initialValue, float velocity) {
        // Only bit 2 of flags matters here: when it is set the velocity becomes 0, otherwise the
        // argument is used. Both time fields start at Long.MIN_VALUE.
        float finalVelocity = (flags & 2) != 0 ? 0.0f : velocity;
        y.n_2 velocityVector = new y.n_2(finalVelocity);
        return new y.m_2(g1_2.a, Float.valueOf(initialValue), velocityVector, Long.MIN_VALUE, Long.MIN_VALUE, false);
    }

    // Malformed or truncated sequences are replaced with U+FFFD.
    public static final String decodeUtf8(byte[] bytes, int beginIndex, int endIndex) {
        // The range must satisfy 0 <= beginIndex <= endIndex <= bytes.length, or an
        // IndexOutOfBoundsException is thrown before decoding. An empty range skips the loop.
        if (beginIndex < 0 || endIndex > bytes.length || beginIndex > endIndex) {
            StringBuilder builder = new StringBuilder("size=");
            n1_2.b(bytes.length, beginIndex, " beginIndex=", " endIndex=", builder);
            throw new IndexOutOfBoundsException(builder.append(endIndex).toString());
        }
        // One char per byte always suffices: every other step emits one char for at least one
        // byte, and four-byte sequences emit two chars.
        char[] chars = new char[endIndex - beginIndex];
        int charCount = 0;
        int i = beginIndex;
        while (i < endIndex) {
            byte byte0 = bytes[i];
            // Non-negative bytes are ASCII; the whole run is copied at once, stopping at the first
            // negative byte.
            if (byte0 >= 0) {
                int base = charCount;
                charCount++;
                chars[base] = (char) byte0;
                int runStart = i + 1;
                while (runStart < endIndex) {
                    byte next = bytes[runStart];
                    if (next < 0) {
                        break;
                    }
                    runStart++;
                    chars[charCount] = (char) next;
                    charCount++;
                }
                i = runStart;
                continue;
            }
            // Selects leads 0xC0 to 0xDF; a lead at the end of the range becomes one replacement.
            if (byte0 >> 5 == -2) {
                if (endIndex > i + 1) {
                    byte byte1 = bytes[i + 1];
                    // A second byte lacking the 10xxxxxx tag consumes only the lead, so that byte
                    // is decoded again as a new start.
                    if ((byte1 & 0xC0) != 0x80) {
                        chars[charCount] = (char) 0xFFFD;
                        charCount++;
                        i += 1;
                        continue;
                    }
                    // The XOR cancels sign extension and tag bits; for example, C3 A9 gives 0xF69
                    // ^ 0xF80 = 0xE9.
                    int codePoint = (byte0 << 6) ^ byte1 ^ 0xF80;
                    // Values under 0x80 come from overlong leads C0 or C1.
                    if (codePoint < 0x80) {
                        chars[charCount] = (char) 0xFFFD;
                        charCount++;
                    } else {
                        chars[charCount] = (char) codePoint;
                        charCount++;
                    }
                    i += 2;
                    continue;
                } else {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 1;
                    continue;
                }
            }
            if (byte0 >> 4 == -2) {
                // Too few bytes left: one replacement covers the lead and any continuation bytes
                // present, so E2 82 at the end consumes both.
                if (endIndex <= i + 2) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 1;
                    if (endIndex <= i || (bytes[i] & 0xC0) != 0x80) {
                        continue;
                    } else {
                        i += 1;
                        if (endIndex <= i || (bytes[i] & 0xC0) != 0x80) {
                            continue;
                        } else {
                            i += 1;
                            continue;
                        }
                    }
                }
                byte byte1 = bytes[i + 1];
                // A bad second byte consumes only the lead; a bad third byte consumes the lead and
                // the second byte.
                if ((byte1 & 0xC0) != 0x80) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 1;
                    continue;
                }
                byte byte2 = bytes[i + 2];
                if ((byte2 & 0xC0) != 0x80) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 2;
                    continue;
                }
                // For example, E2 82 AC decodes to 0x20AC.
                int codePoint = (byte0 << 12) ^ byte2 ^ 0xFFFE1F80 ^ (byte1 << 6);
                // Overlong values under 0x800 and surrogate values 0xD800 to 0xDFFF each become
                // one replacement for three bytes.
                if (codePoint < 0x800) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                } else if (0xD800 <= codePoint && codePoint < 0xE000) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                } else {
                    chars[charCount] = (char) codePoint;
                    charCount++;
                }
                i += 3;
                continue;
            }
            // Selects leads 0xF0 to 0xF7; truncation is handled as in the three-byte case.
            if (byte0 >> 3 == -2) {
                if (endIndex <= i + 3) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 1;
                    if (endIndex <= i || (bytes[i] & 0xC0) != 0x80) {
                        continue;
                    } else {
                        i += 1;
                        if (endIndex <= i || (bytes[i] & 0xC0) != 0x80) {
                            continue;
                        } else {
                            i += 1;
                            continue;
                        }
                    }
                }
                byte byte1 = bytes[i + 1];
                if ((byte1 & 0xC0) != 0x80) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 1;
                    continue;
                }
                byte byte2 = bytes[i + 2];
                if ((byte2 & 0xC0) != 0x80) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 2;
                    continue;
                }
                byte byte3 = bytes[i + 3];
                if ((byte3 & 0xC0) != 0x80) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 3;
                    continue;
                }
                int codePoint = (byte0 << 18) ^ byte3 ^ 0x381F80 ^ (byte2 << 6) ^ (byte1 << 12);
                // For example, F4 90 80 80 gives 0x110000, beyond the Unicode range.
                if (codePoint > 0x10FFFF) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 4;
                    continue;
                }
                if (0xD800 <= codePoint && codePoint < 0xE000) {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 4;
                    continue;
                }
                // Values under 0x10000 are overlong. Others split into a surrogate pair: 0x1F600
                // gives 0x7D + 0xD7C0 = D83D and 0x200 + 0xDC00 = DE00.
                if (codePoint >= 0x10000) {
                    if (codePoint != 65533) {
                        chars[charCount] = (char) ((codePoint >>> 10) + 55232);
                        charCount++;
                        chars[charCount] = (char) ((codePoint & 0x3FF) + 56320);
                        charCount++;
                    } else {
                        chars[charCount] = (char) 0xFFFD;
                        charCount++;
                    }
                    i += 4;
                } else {
                    chars[charCount] = (char) 0xFFFD;
                    charCount++;
                    i += 4;
                }
            } else {
                // Continuation bytes 0x80 to 0xBF and leads 0xF8 to 0xFF advance a single byte.
                chars[charCount] = (char) 0xFFFD;
                charCount++;
                i += 1;
            }
        }
        return or.q_2.r(chars, 0, charCount);
    }

    public static y.m_2 copy(y.m_2 animationSpec, float value, float velocity, int flags) {
        // Bit 1 keeps the spec's value and bit 2 its velocity; flags 3 keeps both.
        float finalValue = (flags & 1) != 0 ? ((Number) animationSpec.c.getValue()).floatValue() : value;
        float finalVelocity = (flags & 2) != 0 ? ((y.n_2) animationSpec.d).a : velocity;
        // Time fields, the start flag and b carry over unchanged.
        long startTimeNanos = animationSpec.e;
        long lastFrameTimeNanos = animationSpec.f;
        boolean startOnNextFrame = animationSpec.g;
        return new y.m_2(animationSpec.b, Float.valueOf(finalValue), new y.n_2(finalVelocity), startTimeNanos, lastFrameTimeNanos, startOnNextFrame);
    }

    public static final float getMainAxisOffset(b1_2 layoutInfo) {
        // p() packs two floats: horizontal reads the high half, so 0x3F800000_40000000 gives 1.0,
        // and vertical gives 2.0.
        if (layoutInfo.l().e() == d1_2.Horizontal) {
            return Float.intBitsToFloat((int) (layoutInfo.p() >> 32));
        }
        return Float.intBitsToFloat((int) (layoutInfo.p() & 4294967295L));
    }

    public static final boolean isPastTarget(b1_2 layoutInfo, float target) {
        boolean isReversed = layoutInfo.l().a();
        // When q() is true, the negated target replaces the offset.
        float current = layoutInfo.q() ? (0.0f - target) : getMainAxisOffset(layoutInfo);
        boolean isAfterTarget = current > 0.0f;
        // Not reversed, an offset of -3 gives true and an offset of 5 gives false.
        return (isAfterTarget && isReversed) || (!isAfterTarget && !isReversed);
    }

    public long currentTime() {
        return System.currentTimeMillis();
    }
}
