/*
 * Declares save_sensor and load_sensor; calling either does nothing, as both bodies are empty.
 */
package common_function;

public class SensorOper {

    public void save_sensor(){

    }

    public void load_sensor(){
    }
}
