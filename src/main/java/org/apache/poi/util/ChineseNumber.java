/*
 * Converts ints to Chinese numerals in common or financial characters by splitting them into
 * four-digit groups written with digit units and joined by large-unit characters. Text is built by
 * inserting at the front of a StringBuilder, from the lowest digit upward. It also maps 1-based
 * indexes to entries of TIAN_GAN and DI_ZHI.
 */
package org.apache.poi.util;

public class ChineseNumber {

	public final static String[] LOWER_ZH = new String[] {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
	public final static String[] MID_ZH = new String[] {"千", "百", "十", ""};
	public final static String[] HIGH_ZH = new String[] {"", "万", "亿", "兆", "京", "垓"};

	public final static String[] LOWER_LEGAL = new String[] {"零", "壹", "貳", "叁", "肆", "伍", "陸", "柒", "捌", "玖"};
	public final static String[] MID_LEGAL = new String[] {"仟", "佰", "拾", ""};
	public final static String[] HIGH_LEGAL = new String[] {"", "萬", "亿", "兆", "京", "垓"};

	public final static String[] TIAN_GAN = new String[] {"甲", "乙", "丙", "丁", "戊", "己", "庚", "辛", "壬", "癸"};
	public final static String[] DI_ZHI = new String[] {"子", "丑", "寅", "卯", "辰", "巳", "午", "未", "申", "酉", "戌", "亥"};

	private static void convert(StringBuilder sb, int number, int index, boolean toChineseLegal) {
		String[] legal_high = toChineseLegal ? HIGH_LEGAL : HIGH_ZH;
		String[] legal_lower = toChineseLegal ? LOWER_LEGAL : LOWER_ZH;
		int pos = 0;
		// The lowest four digits form this group, written with the large unit for index, and
		// higher groups recurse with index + 1. For 10020 the low group gives 二十, a 零 is inserted
		// because that group had fewer than four digits, and the next group adds 一万, giving 一万零二十.
		int remainder = number % 10000;
		if (remainder > 0) {
			sb.insert(0, legal_high[index]);
			pos = convertLowerNumber(sb, remainder, toChineseLegal);
		}
		if (number > 10000) {
			if (pos >= 0) {
				sb.insert(0, legal_lower[0]);
			}
			convert(sb, number / 10000, index + 1, toChineseLegal);
		}
	}

	private static int convertLowerNumber(StringBuilder sb, int number, boolean toChineseLegal) {
		String[] legal_mid = toChineseLegal ? MID_LEGAL : MID_ZH;
		String[] legal_lower = toChineseLegal ? LOWER_LEGAL : LOWER_ZH;

		// pos indexes the mid units from the ones place (3, no unit) up to thousands (0). A zero
		// is written only above the ones place and only after a non-zero digit, so 1020 becomes
		// 一千零二十 and 1200 becomes 一千二百. The returned pos is -1 for a full four-digit group.
		int pos = 3;
		boolean lastIsZero = false;
		while (number > 0) {
			int remainder = number % 10;
			if (remainder > 0) {
				sb.insert(0, legal_mid[pos]).
						insert(0, legal_lower[remainder]);
			} else if (!lastIsZero && pos < 3) {
				sb.insert(0, legal_lower[0]);
			}
			lastIsZero = remainder == 0;
			number /= 10;
			pos--;
		}
		return pos;
	}

	public static void main(String[] args) {
		String s = toChinese(905765440);
		System.out.println("toChinese = " + s);
		String s2 = toChineseLegal(905765440);
		System.out.println("toChineseLegal = " + s2);
	}

	public static String toChinese(int number) {
		StringBuilder sb = new StringBuilder();
		convert(sb, number, 0, false);
		return sb.toString();
	}

	public static String toChineseLegal(int number) {
		StringBuilder sb = new StringBuilder();
		convert(sb, number, 0, true);
		return sb.toString();
	}

	public static String toDiZhi(int index) {
		// Index 1 gives the first entry, and any index outside the table comes back as its decimal
		// string, such as "13".
		if (index >= 1 && index <= DI_ZHI.length) {
			return DI_ZHI[index - 1];
		}
		return String.valueOf(index);
	}

	public static String toTianGan(int index) {
		if (index >= 1 && index <= TIAN_GAN.length) {
			return TIAN_GAN[index - 1];
		}
		return String.valueOf(index);
	}
}
