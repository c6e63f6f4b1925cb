/*
 * Orders elements by a rule chosen through kind. Kind 0 orders CueInfo objects by descending
 * priority. Any other kind orders Integers ascending, with -1 placed before every other value.
 */
package app.decoder;

import java.util.Comparator;

public final class BufferComparator implements Comparator {

    public final int kind;

    public BufferComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        int result;
        switch (this.kind) {
            case 0:
                DebugDataManager.CueInfo left = (DebugDataManager.CueInfo) first;
                DebugDataManager.CueInfo right = (DebugDataManager.CueInfo) second;
                // The arguments are swapped, so higher priorities sort first.
                result = Integer.compare(right.priority, left.priority);
                break;
            // Examples: -1 against 3 gives -1, 3 against -1 gives 1, -1 against -1 gives 0, and 5
            // against 3 gives 2.
            default:
                Integer leftValue = (Integer) first;
                Integer rightValue = (Integer) second;
                int leftIndex = leftValue;
                result = -1;
                if (leftIndex != -1) {
                    int rightIndex = rightValue;
                    result = rightIndex == -1 ? 1 : (leftIndex - rightIndex);
                } else if (rightValue != -1) {
                    break;
                } else {
                    result = 0;
                }
        }
        return result;
    }
}
