/* Stand-in for ShareSDK's QQ platform name (sharing service). */
package cn.sharesdk.tencent.qq;

public class QQ {
	public static final String NAME = "QQ";
}
