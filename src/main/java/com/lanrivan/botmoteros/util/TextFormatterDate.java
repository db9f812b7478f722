/*
 * Classifies a courier's list of shifts against a reference time and turns date strings into
 * display forms: hours and minutes, day and month, weekday names, and today, tomorrow or yesterday
 * labels. Every method is static and builds its own SimpleDateFormat from a pattern held in string
 * resources, so no formatter state is shared between calls. getScheduleSituation reads the
 * end-of-shift flag and the stored start time from the "profile" preferences. The weekday-name
 * methods read the stored language code from the same preferences and copy it into
 * SharedPreferencesProfile.languageCode as a side effect.
 */
package com.lanrivan.botmoteros.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanrivan.botmoteros.R;
import com.lanrivan.botmoteros.datacontroller.DataController;
import com.lanrivan.botmoteros.integration.ScheduleServiceController;
import com.lanrivan.botmoteros.model.ScheduleResponse;
import com.lanrivan.botmoteros.model.SharedPreferencesProfile;
import com.lanrivan.botmoteros.model.SituationSchedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Clase estatica para cambiar formatos de texto, colores y fomatos de fechas.
 *
 */
public class TextFormatterDate {

  public TextFormatterDate() {
  }

  /**
   * Metodo para la gestion de los estados del turno
   * 
   * 0 - Ofreciendo el servicio, no tiene turno iniciado 1 - Prestando servicio, tiene turno
   * iniciado 2 - Ha acabado el turno
   */
  public static SituationSchedule getScheduleSituation(List<ScheduleResponse> listSchedule, Context context) {
    // Seteo variables iniciales
    int counter = 0;
    SituationSchedule situationScheduleTmp = new SituationSchedule();
    boolean situationFound = false;

    // isEndShift defaults to false and the stored start time defaults to 0 when the keys are
    // absent, so a fresh install measures against the current time.
    SharedPreferences sharedPreferences = context.getSharedPreferences("profile", Context.MODE_PRIVATE);
    boolean isEndShift = sharedPreferences.getBoolean(context.getResources().getString(R.string.sharedPreferences_isEndShift), false);
    long startTimeShift = sharedPreferences.getLong(context.getResources().getString(R.string.sharedPreferences_startShiftTimeValue), 0);

    // Obtenemos la hora actual
    Date today = Utils.getCurrentTimeDate(context);
    // This is the same pattern that getHourMinutesDates and getDateEndShift parse with, so the
    // shift strings parsed here match the values those methods produce.
    SimpleDateFormat simpleDateFormatTmp = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHourMinutesDates_pattern1));
    long difference = 0;
    // Si existen turnos validos
    if (listSchedule.size() != 0) {

      // Shifts are checked in list order and the loop stops at the first one that decides the
      // state. On the last entry, the three tests (before start, inside [start, finish), at or
      // after finish) cover every reference time, so the loop ends there at the latest.
      while (situationFound == false) {
        // Parse para los string de tiempo a objetos
        Date tempDateStart = null, tempDateFinish = null;
        try {
          tempDateStart = simpleDateFormatTmp.parse(listSchedule.get(counter).getSchedule().getStarted_at());
          tempDateFinish = simpleDateFormatTmp.parse(listSchedule.get(counter).getSchedule().getFinish_at());
        } catch (ParseException e) {
          e.printStackTrace();
        }

        // Once the shift has ended, the stored start time is the reference instead of now. The
        // shift being worked then still falls in state 1 even after the clock has passed its
        // finish.
        long startTime;
        if (isEndShift)
          startTime = startTimeShift;
        else
          startTime = today.getTime();
        // Si la hora de referencia es anterior al comienzo del turno que estamos chequeando, estamos en el estado 0.
        if (startTime < tempDateStart.getTime()) {
          // ESTADO 0
          situationScheduleTmp.setSituation(ScheduleServiceController.SHIFT_NOT_STARTED);
          // The countdown is always measured from now, even when the reference is the stored start
          // time. Example: shifts 10:00-12:00 and 14:00-16:00 at 13:00 skip the first entry and
          // end here with 14:00 - 13:00 = 3,600,000 ms.
          difference = tempDateStart.getTime() - today.getTime();
          situationScheduleTmp.setCounterTime(difference);
          situationScheduleTmp.setFinishTimeCurrentShift(listSchedule.get(counter).getSchedule().getFinish_at());
          situationScheduleTmp.setStartTimeCurrentShift(listSchedule.get(counter).getSchedule().getStarted_at());
          situationFound = true;
          // Comprobamos si estamos entre el turno comienzo y la hora de finalizacion.
        } else if (startTime >= tempDateStart.getTime() && startTime < tempDateFinish.getTime()) {
          // ESTADO 1
          situationScheduleTmp.setSituation(ScheduleServiceController.SHIFT_ALREADY_STARTED);
          // Inside a running shift there is nothing to count down, so the counter is zero.
          difference = 0;

          situationScheduleTmp.setCounterTime(difference);
          situationScheduleTmp.setFinishTimeCurrentShift(listSchedule.get(counter).getSchedule().getFinish_at());
          situationScheduleTmp.setStartTimeCurrentShift(listSchedule.get(counter).getSchedule().getStarted_at());
          situationFound = true;
        }
        // This test runs after the state 0/1 checks in the same pass. On the last shift it can
        // therefore replace neither of them, since both require the reference time to be before
        // finish. A reference time equal to the last finish is already past the shift.
        if (counter == listSchedule.size() - 1 && startTime >= tempDateFinish.getTime()) {
          // ESTADO 2
          situationScheduleTmp.setSituation(ScheduleServiceController.NO_MORE_SHIFTS);
          difference = 0;
          situationScheduleTmp.setCounterTime(difference);
          situationScheduleTmp.setFinishTimeCurrentShift(listSchedule.get(counter).getSchedule().getFinish_at());
          situationScheduleTmp.setStartTimeCurrentShift(listSchedule.get(counter).getSchedule().getStarted_at());
          situationFound = true;
        }

        // Moves on only when no state was decided; otherwise the loop condition ends the walk.
        counter++;
      }

    } else {
      // With an empty list only the situation is set, and the counter and shift times keep
      // whatever a new SituationSchedule holds.
      situationScheduleTmp.setSituation(ScheduleServiceController.NO_MORE_SHIFTS);
    }

    return situationScheduleTmp;
  }

  /**
   * Parses with pattern1 and re-emits the same instant with pattern2. A parse failure is printed,
   * and date stays null when it reaches format.
   */
  public static String getHourMinutesDates(String startingDateCourier, Context context) {
    SimpleDateFormat spf = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHourMinutesDates_pattern1));
    Date date = null;
    try {
      date = spf.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    SimpleDateFormat sdf2 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHourMinutesDates_pattern2));
    return sdf2.format(date);

  }

  /**
   * Returns null when the string does not match getDate_pattern1, so callers must handle a null
   * Date.
   */
  public static Date getDate(String startingDateCourier, Context context) {
    SimpleDateFormat formatter = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getDate_pattern1));
    Date date = null;
    try {
      date = formatter.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * Uses the same pattern as getScheduleSituation, so the Date it returns lines up with the shift
   * times compared there.
   */
  public static Date getDateEndShift(String startingDateCourier, Context context) {
    SimpleDateFormat formatter = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHourMinutesDates_pattern1));
    Date date = null;
    try {
      date = formatter.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    return date;
  }

  /**
   * Formats the given instant with the resource pattern; the caller chooses which Date counts as
   * now.
   */
  public static String getCurrentTime(Date today, Context context) {
    SimpleDateFormat sdf = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getCurrentTime_pattern1));
    return sdf.format(today);

  }

  public static String getStringDate(Date date, Context context) {
    SimpleDateFormat sdf = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getStringDate_pattern1));
    return sdf.format(date);

  }

  /**
   * Returns the localized "today" label when the input equals today's date formatted with
   * pattern1, ignoring case. It returns the "tomorrow" label when the input matches the next day,
   * and an empty string otherwise. Here "today" comes from new Date() rather than from
   * Utils.getCurrentTimeDate.
   */
  public static String getColorHeaderSchedule(Context context, String startingDayCourier) {
    String colorHeaderTmp = "";

    Date today = new Date();

    SimpleDateFormat formatter1 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getColorHeaderSchedule_pattern1));
    String formatDateTmp = formatter1.format(today);

    if (formatDateTmp.equalsIgnoreCase(startingDayCourier)) {
      colorHeaderTmp = DataController.getInstance().getStringsCountry().getSchedule_label_today();
    } else {
      Calendar cal = Calendar.getInstance();
      cal.setTime(today);
      // Adding one to DAY_OF_YEAR rolls over month and year ends, so 31 December gives 1 January
      // of the next year.
      cal.add(Calendar.DAY_OF_YEAR, 1);

      Date tomorrowDate = cal.getTime();

      SimpleDateFormat formatter2 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getColorHeaderSchedule_pattern1));

      String formatTomorrowDate = formatter2.format(tomorrowDate);
      if (formatTomorrowDate.equalsIgnoreCase(startingDayCourier)) {
        colorHeaderTmp = DataController.getInstance().getStringsCountry().getSchedule_label_tomorrow();
      }
    }

    return colorHeaderTmp;

  }

  /**
   * Mirrors getColorHeaderSchedule, but the second label is "yesterday" and the input must use
   * getHistoricalDay_pattern1. Any other day gives an empty string.
   */
  public static String getHistoricalDay(Context context, String startingDayCourier) {
    String historicalDayTmp = "";

    Date today = new Date();

    SimpleDateFormat formatter1 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHistoricalDay_pattern1));
    String formatDateTmp = formatter1.format(today);

    if (formatDateTmp.equalsIgnoreCase(startingDayCourier)) {
      historicalDayTmp = DataController.getInstance().getStringsCountry().getSchedule_label_today();
    } else {
      Calendar cal = Calendar.getInstance();
      cal.setTime(today);
      // Here the step is one day back, to the previous day.
      cal.add(Calendar.DAY_OF_YEAR, -1);

      Date yesterdayDate = cal.getTime();

      SimpleDateFormat formatter2 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getHistoricalDay_pattern1));

      String formatYesterdayDate = formatter2.format(yesterdayDate);
      if (formatYesterdayDate.equalsIgnoreCase(startingDayCourier)) {
        historicalDayTmp = DataController.getInstance().getStringsCountry().getSchedule_label_yesterday();
      }
    }

    return historicalDayTmp;

  }

  /**
   * Parses the day string, then prints the full weekday name ("EEEE") in the locale built from the
   * stored language code.
   */
  public static String getNameDay(String startingDayCourier, Context context) {
    SimpleDateFormat inFormat = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getNameDay_pattern1));
    Date date = null;
    try {
      date = inFormat.parse(startingDayCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    SimpleDateFormat outFormat;
    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
    // Writes the stored code into the static SharedPreferencesProfile field, so other readers of
    // that field see the value from the latest call.
    SharedPreferencesProfile.languageCode = sharedPreferences.getString("languageCode", "");

    String textLanguage;
    String textCountry;

    // Locale lowercases the language, so "es_ES" becomes "es_es" here. The split then gives "es"
    // and "es", and the two-argument Locale uppercases the country to es_ES.
    Locale languagecode = new Locale(SharedPreferencesProfile.languageCode);
    if (languagecode.toString().indexOf("_") != -1) {
      String[] text = languagecode.toString().split("_");

      textLanguage = text[0];
      textCountry = text[1];
    } else {
      // Without an underscore, the code is used as both language and country, so "es" also yields
      // the locale es_ES.
      textLanguage = languagecode.toString();
      textCountry = languagecode.toString();

    }

    outFormat = new SimpleDateFormat("EEEE", new Locale(textLanguage, textCountry));

    return outFormat.format(date);
  }

  /**
   * Same weekday-name logic as getNameDay, but the input is parsed with the historical pattern.
   */
  public static String getNameDayHistorical(String startingDateCourier, Context context) {
    SimpleDateFormat inFormat = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getNameDayHistorical_pattern1));
    Date date = null;
    try {
      date = inFormat.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    SimpleDateFormat outFormat;
    SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("profile", Context.MODE_PRIVATE);
    SharedPreferencesProfile.languageCode = sharedPreferences.getString("languageCode", "");

    String textLanguage;
    String textCountry;
    Locale languagecode = new Locale(SharedPreferencesProfile.languageCode);

    // Separa idioma y pais si el codigo los trae unidos con "_"
    if (languagecode.toString().indexOf("_") != -1) {
      String[] text = languagecode.toString().split("_");

      textLanguage = text[0];
      textCountry = text[1];
    } else {
      textLanguage = languagecode.toString();
      textCountry = languagecode.toString();

    }

    outFormat = new SimpleDateFormat("EEEE", new Locale(textLanguage, textCountry));

    return outFormat.format(date);
  }

  /**
   * Parses with pattern1 and reformats with pattern2 into a day, month and year string. A parse
   * failure is only printed.
   */
  public static String getCurrentDayMonthYear(String startingDateCourier, Context context) {
    SimpleDateFormat spf = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getCurrentDayMonthYear_pattern1));
    Date date = null;
    try {
      date = spf.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    SimpleDateFormat sdf2 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getCurrentDayMonthYear_pattern2));
    return sdf2.format(date);

  }

  /**
   * Same parse-then-reformat path as getCurrentDayMonthYear, using the historical pattern pair
   * from resources.
   */
  public static String getDayMonthYearCurrentHistorical(String startingDateCourier, Context context) {
    SimpleDateFormat spf = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getDayMonthYearCurrentHistorical_pattern1));
    Date date = null;
    try {
      date = spf.parse(startingDateCourier);
    } catch (ParseException e) {
      e.printStackTrace();
    }
    SimpleDateFormat sdf2 = new SimpleDateFormat(context.getApplicationContext().getResources().getString(R.string.getDayMonthYearCurrentHistorical_pattern2));
    return sdf2.format(date);

  }

}
