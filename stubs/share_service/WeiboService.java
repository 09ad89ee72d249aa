// Stand-in of the Weibo share service: Weibo is a sign-in service that no jar serves here, so no
// account is ever signed in and share() posts nothing.
package share_service;

public class WeiboService {
	/** Hands the workout fileName to Weibo; answers what came of it. */
	public static String share(String fileName) {
		return "Weibo: no account is signed in, the workout was not shared.";
	}
}
