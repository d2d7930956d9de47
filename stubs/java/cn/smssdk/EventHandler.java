// Stands in for MobTech SMSSDK's EventHandler: subclassed to hear the result of an SMSSDK call.
package cn.smssdk;

public class EventHandler {
    public void afterEvent(int event, int result, Object data) {
    }
}
