/*
 * One test per menu page, 1 to 24 in order. Each opens the page, types into its own field ids,
 * presses Calculate and compares the whole result line, number format and unit included. Many
 * tests then switch to the page's second mode through a spinner or radio button and calculate
 * again with the same or new input. Only page 7 sets the "ru" resource qualifier.
 */
package com.veltalor.ewcalc;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.annotation.Config;

/**
 * One test a page: picked from the menu, filled in, calculated, the result line read.
 */
public class PagesTest extends AppTest {

    @Test
    public void page1DirectVision() {
        open(1);
        type(R.id.et_h1, "100");
        type(R.id.et_h2, "0");
        // 4.12 × √100 + 4.12 × √0 = 41.2 km; radioButton_above switches the coefficient to 3.57,
        // which gives 35.7 km.
        assertEquals("Результат: 41.2 км", calculate());
        click(R.id.radioButton_above);
        assertEquals("Результат: 35.7 км", calculate());
    }

    @Test
    public void page2DbmAndRatio() {
        open(2);
        type(R.id.et_dbm, "30");
        // 30 dB is 10^(30/10) = 1000 times; spinner position 1 goes the other way: 10 × log10(100)
        // = 20 dB.
        assertEquals("Результат: 1000.0 раз", calculate());
        select(R.id.sp_dbm, 1);
        type(R.id.et_dbm, "100");
        assertEquals("Результат: 20.0 дБ", calculate());
    }

    @Test
    public void page3FrequencyAndWavelength() {
        open(3);
        type(R.id.et_hz, "100");
        // 100 MHz gives λ = c / f ≈ 3.0 m; the reverse turns 1 m into c / 1 m ≈ 299.8 MHz.
        assertEquals("Результат: 3.0 м", calculate());
        select(R.id.sp_hz, 1);
        type(R.id.et_hz, "1");
        assertEquals("Результат: 299.8 МГц", calculate());
    }

    @Test
    public void page4MkvAndDbm() {
        open(4);
        type(R.id.et_tension, "1");
        assertEquals("Результат: -107.0 дБм", calculate());
        click(R.id.radio_button_convert_dbm_to_mkv);
        type(R.id.et_level, "-107");
        // −107 is rounded from −106.99 (1 µV in RulesTest), so the way back gives 0.99881 rather
        // than 1.
        assertEquals("Результат: 0.99881 мкВ", calculate());
    }

    @Test
    public void page5Values() {
        open(5);
        select(R.id.sp_values, 3);
        type(R.id.et_values, "1");
        assertEquals("Результат: 1.61 км", calculate());
        select(R.id.sp_values, 6);
        type(R.id.et_values, "2");
        assertEquals("Результат: 907 г", calculate());
    }

    @Test
    public void page6Speed() {
        open(6);
        type(R.id.et_speed, "10");
        // 10 m/s × 3.6 = 36 km/h, and 36 / 3.6 = 10 m/s the other way.
        assertEquals("Результат: 36.0 км/ч", calculate());
        select(R.id.sp_speed, 1);
        type(R.id.et_speed, "36");
        assertEquals("Результат: 10.0 м/с", calculate());
    }

    @Test
    @Config(qualifiers = "ru")
    public void page7TimeInRussianPlural() {
        open(7);
        type(R.id.et_t_h, "1");
        type(R.id.et_t_m, "1");
        type(R.id.et_t_s, "5");
        // 1 h 1 min 5 s = 3600 + 60 + 5 = 3665 s; the unit word follows the Russian plural form
        // for that count.
        assertEquals("Результат: 3665 секунд", calculate());
    }

    @Test
    public void page8CoordinatesDistance() {
        open(8);
        type(R.id.et_point_latt_1, "55.75");
        type(R.id.et_point_long_1, "37.62");
        type(R.id.et_point_latt_2, "59.94");
        type(R.id.et_point_long_2, "30.31");
        assertEquals("Результат: 635.0705 км", calculate());
    }

    @Test
    public void page9CoordinatesConverter() {
        open(9);
        type(R.id.et_point_latt_1, "55.7558");
        type(R.id.et_point_long_1, "37.6173");
        // 0.7558° × 60 = 45.348′, which gives 45′ and 0.348 × 60 = 20.88″; 0.6173° gives 37′ and
        // 0.038 × 60 = 2.28″.
        assertEquals("Результат: 55° 45′ 20.88″ ш.; 37° 37′ 2.28″ д.", calculate());
    }

    @Test
    public void page10Directivity() {
        open(10);
        type(R.id.et_azimuth_width, "10");
        type(R.id.et_elevation_width, "10");
        assertEquals("Результат: 25.0 дБ", calculate());
    }

    @Test
    public void page11ParabolicGain() {
        open(11);
        type(R.id.et_diameter, "1");
        type(R.id.et_middle_frequency, "3000");
        type(R.id.et_kip, "0.5");
        // RulesTest gets 26.9 dB from parabolic_gain(1, 3e9, 0.5), so the 3000 typed here is read
        // in MHz.
        assertEquals("Результат: 26.9 дБ", calculate());
    }

    @Test
    public void page12LimitedWaveFrequency() {
        open(12);
        type(R.id.et_h1, "10");
        assertEquals("Результат: 15.0 ГГц", calculate());
        click(R.id.radioButton_2);
        // The wave-type radio also changes the h1 label; the same h1 = 10 then gives 17.582 GHz
        // instead of 15.0.
        assertEquals(activity.getString(R.string.wave_type_2), text(R.id.tv_h1));
        assertEquals("Результат: 17.582 ГГц", calculate());
    }

    @Test
    public void page13Angle() {
        open(13);
        type(R.id.et_angle, "45");
        type(R.id.et_distance, "1000");
        assertEquals("Результат: 1000.00 м", calculate());
    }

    @Test
    public void page14AngleByHeightAndRange() {
        open(14);
        type(R.id.et_ground_range, "100");
        type(R.id.et_aircraft_altitude, "10");
        assertEquals("Результат: 5.26°", calculate());
    }

    @Test
    public void page15FreeSpaceLoss() {
        open(15);
        type(R.id.et_distance, "1000");
        type(R.id.et_frequency, "100");
        // free_space_loss(1000, 100e6) is 72.44 in RulesTest, so this page takes metres and MHz.
        assertEquals("Результат: 72.4 дБ", calculate());
    }

    @Test
    public void page16Potential() {
        open(16);
        type(R.id.et_output_power, "1");
        type(R.id.et_antenna_gain, "20");
        assertEquals("Результат: 20.0 дБВт; 100.0 Вт", calculate());
        // The loss field was never typed into, yet it reads "0" after the calculation.
        assertEquals("0", text(R.id.et_power_loss));
    }

    @Test
    public void page17SignalLevel() {
        open(17);
        type(R.id.et_tx_potential, "10");
        type(R.id.et_distance, "1");
        type(R.id.et_frequency, "100");
        assertEquals("Результат: -32.44 дБм", calculate());
    }

    @Test
    public void page18LinkDistance() {
        open(18);
        type(R.id.et_tx_potential, "112.44");
        type(R.id.et_frequency, "1000");
        type(R.id.et_sensitivity, "0");
        // Matches link_distance(112.44, 1000, 0, 0, 0) = 10 in RulesTest.
        assertEquals("Результат: 10.0000 км", calculate());
    }

    @Test
    public void page19JammingDistanceWritesBackDefaults() {
        open(19);
        type(R.id.et_link_tx_potential, "30");
        type(R.id.et_link_distance, "10");
        type(R.id.et_jamming_power, "100");
        type(R.id.et_antenna_gain, "10");
        type(R.id.et_jamming_rate, "0");
        assertEquals("Результат: 10.0000 км", calculate());
        // The optional coefficient fields were left empty and hold these defaults after Calculate.
        assertEquals("1.0", text(R.id.et_v_pol));
        assertEquals("1.0", text(R.id.et_v_delta));
        assertEquals("0.0", text(R.id.et_osablenie_antenna));
        select(R.id.sp_jamming_vt, 1);
        type(R.id.et_jamming_power, "20");
        type(R.id.et_v_pol, "0.25");
        assertEquals("Результат: 5.0000 км", calculate());
        type(R.id.et_jamming_power, "0");
        // A jamming power of 0 is accepted and gives a distance; it is not reported as an empty
        // field.
        assertEquals("Результат: 0.5000 км", calculate());
    }

    @Test
    public void page20GpsJammingDistance() {
        open(20);
        type(R.id.et_jamming_power, "10");
        type(R.id.et_antenna_gain, "0");
        type(R.id.et_antenna_weak, "0");
        type(R.id.et_jamming_rate, "50");
        assertEquals("Результат: 9.5613 км", calculate());
        select(R.id.sp_jamming_vt, 1);
        type(R.id.et_jamming_power, "20");
        assertEquals("Результат: 30.2354 км", calculate());
    }

    @Test
    public void page21RadioDistance() {
        open(21);
        type(R.id.et_tx_potential, "10");
        type(R.id.et_rx_gain, "10");
        type(R.id.et_rx_gain_2, "10");
        type(R.id.et_wave_length, "1");
        type(R.id.et_power_loss_summary, "10");
        type(R.id.et_communication_distance, "1000");
        assertEquals("Результат: -31.9842 дБм", calculate());
        click(R.id.calc_type_distance);
        // The calc_type_distance choice relabels et_communication_distance as a received power
        // level, so the −30 typed next is a level, not a distance.
        assertEquals(activity.getString(R.string.power_level_at_receiver_input), text(R.id.tv_communication_distance));
        type(R.id.et_communication_distance, "-30");
        assertEquals("Результат: 795.77 м", calculate());
    }

    @Test
    public void page22LocatorDistance() {
        open(22);
        type(R.id.et_transmitter_power, "1");
        type(R.id.et_transmitting_antenna_gain, "30");
        type(R.id.et_receiving_antenna_gain, "30");
        type(R.id.et_wave_length, "3");
        type(R.id.et_effective_dissipation_area, "1");
        type(R.id.et_min_sensitivity, "-100");
        assertEquals("Результат: 2.5951 км", calculate());
    }

    @Test
    public void page23Db() {
        open(23);
        assertEquals("23. " + activity.getString(R.string.page_db), title());
        type(R.id.et_dB, "30");
        assertEquals("Результат: 1000.0", calculate());
        type(R.id.et_dB, "45");
        // 10^4.5 ≈ 31623 is shown as mantissa × 10^exponent; 30 dB, which gives 1000, is shown
        // plainly.
        assertEquals("Результат: 3.16 x 10^4", calculate());
        type(R.id.et_dB, "-25");
        // 10^−2.5 ≈ 0.00316 becomes 3.16 x 10^-3.
        assertEquals("Результат: 3.16 x 10^-3", calculate());
        select(R.id.sp_dB, 1);
        type(R.id.et_dB, "100");
        assertEquals("Результат: 20.0 дБ", calculate());
    }

    @Test
    public void page24ReceivedPowerFallsWithTheSquareOfEachDistance() {
        open(24);
        // This page's title comes from received_power, not from a page_ string.
        assertEquals("24. " + activity.getString(R.string.received_power), title());
        type(R.id.et_transmitter_power, "1000");
        for (int id : new int[]{R.id.et_transmitting_antenna_gain, R.id.et_receiving_antenna_gain,
                R.id.et_wave_length, R.id.et_effective_dissipation_area, R.id.et_loss_ratio,
                R.id.et_distance_from_transmitting_antenna_to_target,
                R.id.et_distance_from_target_to_receiving_antenna}) {
            // With every other factor at 1, a transmitter power of 1000 gives 0.504 W.
            type(id, "1");
        }
        assertEquals("Результат: 0.504 Вт", calculate());
        type(R.id.et_distance_from_target_to_receiving_antenna, "2");
        // Doubling the target-to-receiver distance divides the power by 2² = 4: 0.504 / 4 = 0.126
        // W.
        assertEquals("Результат: 0.126 Вт", calculate());
    }
}
