/*
 * Holds one process-wide SecureRandom that all callers share through RANDOM.
 */
package security;

import java.security.SecureRandom;

public final class RandomSource {

    public static final SecureRandom RANDOM = new SecureRandom();
}
