// Stand-in of the Tencent share service: Tencent is a sign-in service that no jar serves here, so no
// account is ever signed in and share() posts nothing.
package share_service;

public class TencentService {
	/** Hands the workout fileName to Tencent; answers what came of it. */
	public static String share(String fileName) {
		return "Tencent: no account is signed in, the workout was not shared.";
	}
}
