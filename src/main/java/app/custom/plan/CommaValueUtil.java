/*
 * Rewrites and parses comma-separated integer strings. parseIntArray resets the shared commaCount
 * field before sizing its array, because countSeparators only ever adds to that field.
 */
package app.custom.plan;

public class CommaValueUtil {

	public static String replaceSecondValue(String value, int second) {
		// For "1,2,3" with 9 this yields "1,9,3"; a string with no comma comes back unchanged.
		String[] parts = value.split(",");
		if (parts.length > 1) {
			parts[1] = second + "";
		}

		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < parts.length; i++) {
			sb.append(parts[i]);
			if (i + 1 < parts.length) {
				sb.append(",");
			}
		}

		return sb.toString();
	}

	public int[] parseIntArray(String streams) {
		commaCount = 0;
		// For "3,5,7" the length is 3: each pass parses up to the next comma and the last pass
		// parses the remainder. With no comma the length is 0 and the array is empty.
		int len = countSeparators(streams);
		int[] value = new int[len];

		int idx = 0;

		while (idx < value.length) {
			if (streams.indexOf(",") != -1) {
				String vStr = streams.substring(0, streams.indexOf(","));
				value[idx++] = Integer.parseInt(vStr);
				streams = streams.substring(streams.indexOf(",") + 1);
			} else {
				value[idx++] = Integer.parseInt(streams);
			}
		}

		return value;
	}

	public int commaCount = 0;

	// Counts commas recursively into commaCount; returns the number of values, or 0 when there is no comma
	public final int countSeparators(String streams) {
		if (streams.indexOf(",") == -1) {
			return 0;
		} else if (streams.indexOf(",") != -1) {
			commaCount++;
			String remaining = streams.substring(streams.indexOf(",") + 1);
			countSeparators(remaining);
		}

		return commaCount + 1;
	}
}
