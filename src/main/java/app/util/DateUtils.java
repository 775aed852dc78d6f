/*
 * Formats and parses dates with SimpleDateFormat and derives simple calendar values. It computes
 * age from a yyyy-MM-dd birthday, today's day, month and year, the date a number of days from now,
 * and the year of a date string. Parse failures are printed and turned into defaults instead of
 * being thrown.
 */
package app.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class DateUtils {

	/**
	 * A single shared instance in the default locale, used only by getAgeFromBirthday.
	 */
	private static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	public static String formatDate(Date date, String pattern) {
		String result = "";
		// A null date gives "".
		if (date != null) {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
			result = dateFormat.format(date);
		}
		return result;
	}

	/**
	 * Subtracts birth year from this year, then takes one off if this year's birthday is still
	 * ahead. Birthday month 8 day 20, today month 5 day 10, 24 years later: ageYear 24, ageMonth
	 * -3, so 23. An unparsable birthday gives 0.
	 */
	public static int getAgeFromBirthday(String birthday) {

		int age = 0;

		Date birthdayDate = null;
		try {
			birthdayDate = dateFormat.parse(birthday);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		if (birthdayDate != null) {
			Calendar now = Calendar.getInstance();
			int nowYear = now.get(Calendar.YEAR);
			// Calendar.MONTH counts from 0, hence the +1 here and below.
			int nowMonth = now.get(Calendar.MONTH) + 1;
			int nowDay = now.get(Calendar.DAY_OF_MONTH);
			// The same Calendar is reused for the birthday only after today's fields have been
			// read.
			now.setTime(birthdayDate);
			int birthdayYear = now.get(Calendar.YEAR);
			int birthdayMonth = now.get(Calendar.MONTH) + 1;
			int birthdayDay = now.get(Calendar.DAY_OF_MONTH);
			int ageYear = nowYear - birthdayYear;
			int ageMonth = nowMonth - birthdayMonth;
			int ageDay = nowDay - birthdayDay;
			if (ageYear > 0) {
				age = ageYear;
			}
			if (ageMonth < 0 || (ageMonth == 0 && ageDay < 0)) {
				age--;
			}
		}
		return age;
	}

	public static int getCurrentDay() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}

	public static int getCurrentMonth() {
		return Calendar.getInstance().get(Calendar.MONTH) + 1;
	}

	public static int getCurrentYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static String getDateAfterDays(int days) {

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date nowDate = new Date();
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(nowDate);
		// Calendar is lenient, so an out-of-range day rolls into the next or previous month: day
		// 30 plus 5 in a 31-day month becomes day 4 of the next month. Negative days go back.
		calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) + days);
		nowDate = null;

		try {
			// Round-trips through the yyyy-MM-dd pattern, so the result keeps only the calendar
			// date.
			nowDate = sdf.parse(sdf.format(calendar.getTime()));
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return sdf.format(nowDate);

	}

	public static String getYearOf(String date) {

		String year = "1990";

		// "1990" for empty input. A non-empty string that does not parse yields "", because
		// parseDate returns null and formatDate maps null to "".
		if (StringUtils.isEmpty(date)) {
			return year;
		}

		try {

			Date birthDate = DateUtils.parseDate(date, "yyyy-MM-dd");

			year = DateUtils.formatDate(birthDate, "yyyy");

		} catch (Exception e) {
			e.printStackTrace();
		}

		return year;
	}
	
	public static Date parseDate(String date, String pattern) {
		Date result = null;
		// Null for empty input or for text that does not match the pattern.
		if (StringUtils.isEmpty(date)) {
			return result;
		}
		try {
			SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, Locale.CHINA);
			result = dateFormat.parse(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

}
