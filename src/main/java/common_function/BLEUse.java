/*
 * Turns an rssi value into a 0–5 level and a battery value into a 0–4 level, checking each set of
 * thresholds from the highest down.
 */
package common_function;

public class BLEUse {
    public int get_signal_Level(int rssi) {
        // The comparisons are strict, so -65 and -60 both give 4, and -110 or lower gives 0.
        return rssi > -60 ? 5 : rssi > -70 ? 4 : rssi >
                -80 ? 3 : rssi > -90 ? 2 : rssi > -110 ? 1
                : 0;
    }

    public int get_battery_Level(int u8_battery_energy) {
        return u8_battery_energy >= 100 ? 4 : u8_battery_energy >= 95 ? 3 : u8_battery_energy >= 85 ? 2 :
                u8_battery_energy >= 75 ? 1 : 0;
    }
}
