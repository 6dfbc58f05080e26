/* Stand-in for the Mob SMS SDK's callback class (SMS verification service). */
package cn.smssdk;

public class EventHandler {
	public void afterEvent(int event, int result, Object data) {
	}
}
