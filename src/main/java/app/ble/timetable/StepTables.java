/*
 * Holds step tables as rows of five ints: a header row, then the middle step rows, then the shared
 * endOfPlanRow. estimateMinutes picks a table by plan index and by near or far. sumMinutes adds
 * column 1 as minutes and columns 2 and 4 as seconds over the middle rows, then rounds the
 * leftover seconds. fillTotals writes the same sums into the header row, and normalizeMiddleSteps
 * overwrites column 4 of the middle rows. Both change the passed array in place, so normalizing a
 * static table changes later estimates.
 */
package app.ble.timetable;

/**
 * 目标/功能：时间表
 */
public class StepTables {

    /**
     * 每个时间表的末行
     */
    public static final int[] endOfPlanRow = {255, 0, 0, 0, 0};

    /**
     * Every table ends with the shared endOfPlanRow array, so changing one of its entries changes
     * the last row of all tables. The totals code skips the first and last rows, so each table
     * must keep that header-first, endOfPlanRow-last shape.
     */
    public static final int[][] table6Near = {
            {0, 1, 20, 2, 6},
            {7, 0, 30, 10, 3},
            {8, 3, 0, 10, 3},
            {4, 3, 0, 10, 3},
            {2, 4, 0, 10, 3},
            {3, 4, 0, 10, 3},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table8Near = {
            {0, 1, 20, 2, 8},
            {7, 0, 30, 10, 3},
            {2, 4, 0, 10, 3},
            {4, 3, 0, 10, 3},
            {1, 4, 0, 10, 3},
            {3, 3, 0, 10, 3},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table9Near = {
            {0, 1, 20, 2, 9},
            {7, 0, 30, 10, 3},
            {2, 3, 0, 10, 3},
            {4, 4, 0, 10, 3},
            {8, 4, 0, 10, 3},
            {5, 3, 0, 10, 3},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table10Near = {
            {0, 1, 20, 2, 10},
            {7, 0, 30, 10, 3},
            {8, 4, 0, 10, 3},
            {4, 3, 0, 10, 3},
            {2, 4, 0, 10, 3},
            {5, 3, 0, 10, 3},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };
    /**
     * The fifth middle row and the last one have 0 in column 4, so the middle rows sum to 14 min
     * and 72 s; sumMinutes still gives 15.
     */
    public static final int[][] table13Near = {
            {0, 1, 20, 2, 13},
            {7, 0, 30, 10, 3},
            {3, 4, 0, 10, 3},
            {8, 3, 0, 10, 3},
            {4, 3, 0, 10, 3},
            {5, 4, 0, 10, 0},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table14Near = {
            {0, 1, 20, 2, 14},
            {7, 0, 30, 10, 3},
            {4, 3, 0, 10, 3},
            {5, 4, 0, 10, 3},
            {1, 3, 0, 10, 3},
            {3, 4, 0, 10, 3},
            {7, 0, 30, 10, 0},
            endOfPlanRow
    };

    /**
     * Far tables put 36 s and 24 s in the first and last middle rows and 0 in column 4. Here the
     * middle rows sum to 14 min and 60 s, so sumMinutes gives 15.
     */
    public static final int[][] table6Far = {
            {0, 1, 20, 2, 6},
            {7, 0, 36, 10, 0},
            {1, 3, 0, 10, 0},
            {2, 6, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {8, 3, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table8Far = {
            {0, 1, 20, 2, 8},
            {7, 0, 36, 10, 0},
            {1, 3, 0, 10, 0},
            {8, 3, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {2, 6, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table9Far = {
            {0, 1, 20, 2, 9},
            {7, 0, 36, 10, 0},
            {8, 4, 0, 10, 0},
            {5, 2, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {2, 6, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table10Far = {
            {0, 1, 20, 2, 10},
            {7, 0, 36, 10, 0},
            {8, 4, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {2, 6, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    /**
     * Has seven middle rows, one more than the other far tables, yet they still sum to 14 min and
     * 60 s, which gives 15.
     */
    public static final int[][] table13Far = {
            {0, 1, 20, 2, 13},
            {7, 0, 36, 10, 0},
            {1, 4, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {8, 3, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {5, 3, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table14Far = {
            {0, 1, 20, 2, 14},
            {7, 0, 36, 10, 0},
            {5, 3, 0, 10, 0},
            {1, 4, 0, 10, 0},
            {4, 4, 0, 10, 0},
            {8, 3, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };

    /**
     * estimateMinutes has no case for 15, so it never selects this table; planIdx 15 uses
     * defaultTable.
     */
    public static final int[][] table15Far = {
            {0, 1, 20, 2, 15},
            {7, 0, 36, 10, 0},
            {2, 4, 0, 10, 0},
            {5, 3, 0, 10, 0},
            {4, 4, 0, 10, 0},
            {1, 3, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };

    public static final int[][] table16 = {
            {0, 1, 20, 2, 16},
            {7, 0, 36, 10, 0},
            {8, 5, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {2, 5, 0, 10, 0},
            {3, 2, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    public static final int[][] table17 = {
            {0, 1, 20, 2, 17},
            {7, 0, 36, 10, 0},
            {1, 5, 0, 10, 0},
            {3, 2, 0, 10, 0},
            {1, 5, 0, 10, 0},
            {4, 2, 0, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    /**
     * Fifteen middle rows repeat a five-row cycle worth 10 min three times, with no seconds, so
     * sumMinutes gives 30.
     */
    public static final int[][] table18 = {
            {0, 1, 20, 1, 18}, {7, 1, 0, 0, 0}, {2, 3, 0, 0, 0}, {4, 2, 0, 0, 0}, {1, 3, 0, 0, 0}, {8, 1, 0, 0, 0},
            {7, 1, 0, 0, 0}, {2, 3, 0, 0, 0}, {4, 2, 0, 0, 0}, {1, 3, 0, 0, 0}, {8, 1, 0, 0, 0}, {7, 1, 0, 0, 0},
            {2, 3, 0, 0, 0}, {4, 2, 0, 0, 0}, {1, 3, 0, 0, 0}, {8, 1, 0, 0, 0},
            endOfPlanRow
    };
    /**
     * The same array object as table18, not a copy, so an in-place change to either one shows in
     * both.
     */
    public static final int[][] table19 = table18;
    public static final int[][] table20 = {
            {0, 1, 20, 2, 20},
            {7, 1, 0, 10, 0},
            {1, 3, 6, 10, 0},
            {8, 4, 0, 10, 0},
            {5, 2, 0, 10, 0},
            {2, 4, 30, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };
    /**
     * The middle rows sum to 13 min and 120 s; the seconds carry 2 min, which gives 15 with no
     * seconds left.
     */
    public static final int[][] table21 = {
            {0, 1, 20, 2, 21},
            {7, 0, 36, 10, 0},
            {8, 4, 0, 10, 0},
            {5, 1, 30, 10, 0},
            {8, 7, 0, 10, 0},
            {5, 1, 30, 10, 0},
            {7, 0, 24, 10, 0},
            endOfPlanRow
    };

    /**
     * The five middle rows sum to exactly 15 min with no seconds.
     */
    public static final int[][] defaultTable = {
            {0, 1, 20, 2, 0},
            {7, 1, 0, 10, 0},
            {4, 4, 0, 10, 0},
            {2, 6, 0, 10, 0},
            {4, 3, 0, 10, 0},
            {7, 1, 0, 10, 0},
            endOfPlanRow
    };

    /**
     * 将中间步骤的第5列设为3
     */
    public static int[][] normalizeMiddleSteps(final int[][] table) {
        // Works in place and returns the same array, so other holders of a static table see the
        // change.
        for (int i = 0; i < table.length; i++) {
            // 首末步骤除外
            if (i == 0 || i == (table.length - 1)) {
                // Skipping the last row leaves the shared endOfPlanRow untouched; writing to it
                // would change the last row of every table.
                continue;
            }

            // Each middle row then adds 3 s in fillTotals and sumMinutes. For example, table6Far
            // goes from 60 s to 78 s, which is 15 min 18 s, and sumMinutes still gives 15. A row
            // shorter than five ints throws ArrayIndexOutOfBoundsException.
            table[i][4] = 3;
        }

        return table;
    }

    /**
     * Writes total minutes, leftover seconds and repeatCount into the first row of the given table
     * in place. Passing one of the shared static tables changes it for every later reader.
     */
    public static int[][] fillTotals(final int[][] table, final int repeatCount) {
        // Row 0 is never summed, so calling this again on a filled table gives the same totals.
        int totalMinutes = 0;
        int totalSeconds = 0;

        // *主要时长
        for (int i = 0; i < table.length; i++) {
            // The first row is skipped because it is the row being filled in; the last row is
            // skipped because it is endOfPlanRow.
            if (i == 0 || i == table.length - 1) {
                continue;
            }

            // Column 1 adds minutes; columns 2 and 4 add seconds.
            totalMinutes += table[i][1];
            totalSeconds += table[i][2];
            totalSeconds += table[i][4];
        }

        // 秒进位为分钟
        totalMinutes += totalSeconds / 60;
        // * 0-59
        totalSeconds = totalSeconds % 60;

        // For table6Near, the middle rows sum to 14 min and 75 s, so the first row becomes {0, 15,
        // 15, repeatCount, 6}.
        table[0][1] = totalMinutes;
        table[0][2] = totalSeconds;
        // repeatCount is stored unchanged, with no range check.
        table[0][3] = repeatCount;

        return table;
    }

    /**
     * Returns whole minutes, using the same row sums as fillTotals.
     */
    public static int sumMinutes(final int[][] table) {
        int totalSeconds = 0;
        int totalMinutes = 0;

        // *主要时长
        for (int i = 0; i < table.length; i++) {
            // A table with fewer than three rows has no middle rows and gives 0.
            if (i == 0 || i == table.length - 1) {
                continue;
            }

            totalMinutes = totalMinutes + table[i][1];
            totalSeconds = totalSeconds + table[i][2];
            totalSeconds = totalSeconds + table[i][4];
        }

        totalMinutes = totalMinutes + totalSeconds / 60;

        // Leftover seconds above 30 round the result up; exactly 30 rounds down. For table6Near,
        // 14 min + 75 s gives 15 min with 15 s left, so the result is 15.
        if ((totalSeconds % 60) > 30) {
            totalMinutes++;
        }

        // Only this method rounds. With 14 min and 91 s, fillTotals stores 15 min 31 s, but this
        // method returns 16.
        return totalMinutes;
    }

    /**
     * Returns the minute estimate from sumMinutes. isNear only matters for planIdx 6, 8, 9, 10,
     * 13 and 14.
     */
    public static int estimateMinutes(final int planIdx,
                                      final boolean isNear) {
        int[][] table;

        switch (planIdx) {
            case 6:
                table = isNear ? table6Near : table6Far;
                break;

            case 8:
                table = isNear ? table8Near : table8Far;
                break;

            case 9:
                table = isNear ? table9Near : table9Far;
                break;

            case 10:
                table = isNear ? table10Near : table10Far;
                break;

            case 13:
                table = isNear ? table13Near : table13Far;
                break;

            case 14:
                table = isNear ? table14Near : table14Far;
                break;

            case 16:
                table = table16;
                break;

            case 17:
                table = table17;
                break;

            case 18:
                table = table18;
                break;

            // table19 is the same array as table18, so plans 18 and 19 always give the same
            // result.
            case 19:
                table = table19;
                break;

            case 20:
                table = table20;
                break;

            case 21:
                table = table21;
                break;

            // Any other planIdx, including zero or a negative value, uses defaultTable, which gives
            // 15 minutes.
            default:
                table = defaultTable;
                break;
        }

        // With the tables as written, plans 18 and 19 give 30 and every other planIdx gives 15.
        // After normalizeMiddleSteps runs on table18, its 15 middle rows add 45 s and the result
        // becomes 31.
        return sumMinutes(table);
    }
}
