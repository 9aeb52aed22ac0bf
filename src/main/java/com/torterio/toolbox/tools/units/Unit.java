/*
 * Holds static lookup tables for a unit converter with seven categories. For each category there
 * is a list of unit-name string resources and, except for temperature, a parallel array of factors
 * giving one unit's size in a common base unit. A unit's int constant is its index into both
 * arrays of its category, so names, factors and constants must stay aligned when units are added
 * or reordered. The static helpers turn the category string ids into localized text through the
 * application context.
 */
package com.torterio.toolbox.tools.units;

import com.torterio.base.GlobalApplication;
import com.torterio.toolbox.R;

import java.util.ArrayList;

public class Unit {

    static final int CATEGORY_LENGTH = 1;
    static final int CATEGORY_MASS = 2;
    static final int CATEGORY_VOLUME = 3;
    static final int CATEGORY_AREA = 4;
    static final int CATEGORY_SPEED = 5;
    static final int CATEGORY_TEMPERATURE = 6;
    static final int CATEGORY_TIME = 7;

    String[] unit_category = new String[0];

    /**
     * Title ids in category order: each CATEGORY_* value minus one is its index here, so
     * CATEGORY_MASS 2 maps to R.string.unit_mass at index 1.
     */
    public static final int[] UNIT_CATEGORY_ID = { R.string.unit_length, R.string.unit_mass,
            R.string.unit_volume, R.string.unit_area, R.string.unit_speed, R.string.unit_temperature,
            R.string.unit_time, };

    // Length
    public static final int LENGTH_METER = 0;
    public static final int LENGTH_KILOMETER = 1;
    public static final int LENGTH_DECIMETER = 2;
    public static final int LENGTH_CENTIMETER = 3;
    public static final int LENGTH_MILLIMETER = 4;
    /**
     * Indices 5 to 9 of LENGTH have no named constant, and LI through CUN jump to 10 to match
     * their positions.
     */
    public static final int LENGTH_LI = 10;
    public static final int LENGTH_ZHANG = 11;
    public static final int LENGTH_CHI = 12;
    public static final int LENGTH_CUN = 13;

    /**
     * Display names; name i here pairs with factor i in LENGTH_TO_CM.
     */
    public static final int[] LENGTH = {
            R.string.meter,
            R.string.kilometer,
            R.string.decimeter,
            R.string.centimeter,
            R.string.millimeter,
            R.string.nauticalmile,
            R.string.mile,
            R.string.yard,
            R.string.feet,
            R.string.inch,
            R.string.li,
            R.string.zhang,
            R.string.chi,
            R.string.cun
            };

    /**
     * Centimetres per unit, in LENGTH order, so the ratio of two entries converts between them:
     * kilometre to metre is 100000 / 100 = 1000. Entries such as 1000 / 3.0 need a double divisor,
     * because 1000 / 3 would be integer division giving 333.
     */
    public static final double[] LENGTH_TO_CM = {
            100,
            100 * 1000,
            10,
            1,
            0.1,
            1852 * 100,
            160934.4,
            91.44,
            30.48,
            2.54,
            50000,
            1000 / 3.0,
            100 / 3.0,
            10 / 3.0
            };

    // Mass
    public static final int MASS_TON = 0;
    /**
     * The mass constants cover every index from 0 to 11, one for each entry of MASS and MASS_TO_G.
     */
    public static final int MASS_KILOGRAM = 1;
    public static final int MASS_GRAM = 2;
    public static final int MASS_QUINTAL = 3;
    public static final int MASS_POUND = 4;
    public static final int MASS_OUNCE = 5;
    public static final int MASS_CARAT = 6;
    public static final int MASS_PICUL = 7;
    public static final int MASS_JIN = 8;
    public static final int MASS_LIANG = 9;
    public static final int MASS_TAIJIN = 10;
    public static final int MASS_TAILIANG = 11;

    public static final int[] MASS = {
            R.string.ton,
            R.string.kilogram,
            R.string.gram,
            R.string.quintal,
            R.string.pound,
            R.string.ounce,
            R.string.carat,
            R.string.picul,
            R.string.jin,
            R.string.liang,
            R.string.taijin,
            R.string.tailiang
            };

    /**
     * Grams per unit in MASS order, so a pound is 453.59237 g; the last entry, 3.75E3 / 1E2,
     * evaluates to 37.5.
     */
    public static final double[] MASS_TO_G = {
            1E6,
            1E3,
            1,
            0.1E6,
            453.59237,
            28.349523125,
            0.2,
            5E4,
            5E2,
            5E1,
            6E2,
            3.75E3 / 1E2
            };

    // Area
    public static final int AREA_SQUARE_KILOMETER = 0;
    public static final int AREA_HECTARE = 1;
    public static final int AREA_ACRE = 2;
    public static final int AREA_SQUARE_METER = 3;
    public static final int AREA_SQUARE_DECIMETER = 4;
    public static final int AREA_SQUARE_CENTIMETER = 5;
    public static final int AREA_SQUARE_MILLIMETER = 6;
    public static final int AREA_SQUARE_MILE = 7;
    public static final int AREA_ACREAGE = 8;
    public static final int AREA_SQUARE_YARD = 9;
    public static final int AREA_SQUARE_FEET = 10;
    public static final int AREA_SQUARE_INCH = 11;
    public static final int AREA_QIN = 12;
    public static final int AREA_SQUARE_MU = 13;
    public static final int AREA_SQUARE_CHI = 14;
    public static final int AREA_SQUARE_CUN = 15;
    public static final int AREA_PING = 16;

    public static final int[] AREA = {
            R.string.square_kilometer,
            R.string.hectare,
            R.string.acre,
            R.string.square_meter,
            R.string.square_decimeter,
            R.string.square_centimeter,
            R.string.square_millimeter,
            R.string.square_mile,
            R.string.acreage,
            R.string.square_yard,
            R.string.square_feet,
            R.string.square_inch,
            R.string.qin,
            R.string.mu,
            R.string.square_chi,
            R.string.square_cun,
            R.string.ping
            };

    /**
     * Square metres per unit in AREA order, so one square kilometre is 1E6 / 1E4 = 100 hectares.
     */
    public static final double[] AREA_TO_SQUARE_METER = {
            1E6,
            1E4,
            1E2,
            1,
            1E-2,
            1E-4,
            1E-6,
            2.589988110337E6,
            4046.8564224,
            0.83612736,
            0.09290304,
            0.00064516,
            66666.66666667,
            666.6666666667,
            0.111111111111,
            0.001111111111,
            3.305785124
            };

    // Volume
    public static final int VOLUME_CUBIC_METER = 0;
    public static final int VOLUME_HECTOLITER = 1;
    public static final int VOLUME_CUBIC_DECIMETER = 2;
    public static final int VOLUME_DECILITRE = 3;
    public static final int VOLUME_CENTILITRE = 4;
    public static final int VOLUME_CUBIC_CENTIMETER = 5;
    public static final int VOLUME_CUBIC_MILLIMETER = 6;
    public static final int VOLUME_CUBIC_YARD = 7;
    public static final int VOLUME_CUBIC_FEET = 8;
    public static final int VOLUME_CUBIC_INCH = 9;
    public static final int VOLUME_UK_GALLON = 10;
    public static final int VOLUME_US_GALLON = 11;
    public static final int VOLUME_MU_FEET = 12;
    public static final int VOLUME_BBL = 13;
    public static final int VOLUME_CUP = 14;
    public static final int VOLUME_FLUID_OUNCE = 15;
    public static final int VOLUME_TEASPOON = 16;

    /**
     * The volume constants 0 to 16 map one-to-one onto these 17 names and onto
     * VOLUME_TO_CUBIC_CENTIMETER.
     */
    public static final int[] VOLUME = { R.string.cubic_meter, R.string.hectoliter,
            R.string.cubic_decimeter,
            R.string.decilitre,
            R.string.centilitre,
            R.string.cubic_centimeter,
            R.string.cubic_millimeter,
            R.string.cubic_yard,
            R.string.cubic_feet,
            R.string.cubic_inch,
            R.string.uk_gallon,
            R.string.us_gallon,
            R.string.mu_feet,
            R.string.bbl,
            R.string.cup,
            R.string.fluid_ounce,
            R.string.teaspoon
            };

    /**
     * Cubic centimetres per unit in VOLUME order, so one US gallon is 3785.411784 / 1E3, about
     * 3.785 cubic decimetres.
     */
    public static final double[] VOLUME_TO_CUBIC_CENTIMETER = {
            1E6,
            1E5,
            1E3,
            1E2,
            1E1,
            1,
            0.001,
            764553.6,
            28316.8,
            16.38703703703,
            4546.09188,
            3785.411784,
            1.233481837548E9,
            159000.0,
            236.5882365,
            29.5735295625,
            4.92892159375
            };

    // Time
    public static final int TIME_YEAR = 0;
    public static final int TIME_MONTH = 1;
    public static final int TIME_WEEK = 2;
    public static final int TIME_DAY = 3;
    public static final int TIME_HOUR = 4;
    public static final int TIME_MINUTE = 5;
    public static final int TIME_SECOND = 6;
    public static final int TIME_MILLISECOND = 7;

    public static final int[] TIME = { R.string.year, R.string.month, R.string.week, R.string.day,
            R.string.hour,
            R.string.minute,
            R.string.second,
            R.string.millisecond
            };

    /**
     * Seconds per unit in TIME order. A month counts as 31 days and a year as 365, so one month is
     * 31 × 86,400 = 2,678,400 s. The int products fit in an int before they are widened to double.
     */
    public static final double[] TIME_TO_SECOND = {
            1 * 365 * 24 * 3600,
            1 * 31 * 24 * 3600,
            1 * 7 * 24 * 3600,
            1 * 24 * 3600,
            1 * 3600,
            1 * 60,
            1,
            0.001
            };

    // Temperature
    public static final int TEMP_CENTIGRADE = 0;
    public static final int TEMP_FAHRENHEIT = 1;
    public static final int TEMP_KELVIN = 2;

    /**
     * Temperature has names but no factor table, unlike every other category here. Scales such as
     * Celsius and Fahrenheit differ by an offset, so no single factor per unit fits.
     */
    public static final int[] TEMP = { R.string.centigrade, R.string.fahrenheit, R.string.kelvin
    };

    // Speed
    public static final int SPEED_KM_S = 0;
    public static final int SPEED_MACH = 1;
    public static final int SPEED_M_S = 2;
    public static final int SPEED_KN = 3;
    public static final int SPEED_MI_H = 4;
    public static final int SPEED_FT_S = 5;
    public static final int SPEED_KM_H = 6;
    public static final int SPEED_IN_S = 7;

    public static final int[] SPEED = { R.string.km_s, R.string.mach, R.string.m_s, R.string.kn,
            R.string.mi_h,
            R.string.ft_s,
            R.string.km_h,
            R.string.in_s,
    };

    /**
     * Metres per second per unit in SPEED order, with Mach fixed at 340.3. 1852 / 3600.0 and 1000
     * / 3600.0 divide as doubles, giving about 0.5144 and 0.2778.
     */
    public static final double[] SPEED_TO_M_S = {
            1000,
            340.3,
            1,
            1852 / 3600.0,
            0.44704,
            0.3048,
            1000 / 3600.0,
            0.0254
    };

    // category numbers start at 1 (see CATEGORY_*)
    public static String getUnitTitle(int position) {
        // Example: CATEGORY_TIME 7 reads index 6, R.string.unit_time. A position of 0 or above 7
        // throws ArrayIndexOutOfBoundsException.
        return GlobalApplication.getContextObject().getString(
                UNIT_CATEGORY_ID[position - 1]);
    }

    public static ArrayList<String> getUnitCategoryList() {
        ArrayList<String> list = new ArrayList<String>();

        // Titles come out in UNIT_CATEGORY_ID order, so list index i holds category i + 1. Strings
        // are resolved at call time, so they follow the context's current language.
        int size = Unit.UNIT_CATEGORY_ID.length;

        for (int i = 0; i < size; i++) {
            list.add(GlobalApplication.getContextObject().getString(
                    Unit.UNIT_CATEGORY_ID[i]));
        }

        return list;
    }

    /**
     * Gives the same titles in the same order as getUnitCategoryList, as a fixed-size array.
     */
    public static String[] getUnitCategoryArray() {
        int size = Unit.UNIT_CATEGORY_ID.length;

        String[] retVal = new String[size];

        for (int i = 0; i < size; i++) {
            retVal[i] = GlobalApplication.getContextObject().getString(
                    Unit.UNIT_CATEGORY_ID[i]);
        }

        return retVal;
    }
}
