/*
 * Maps the server's VIP type code to its display label: 0 permanent, 1 monthly, 2 quarterly and 3
 * yearly member. Null or any other code gives the generic member label.
 */
package unnamed;

/** The names of the server's VIP types shown in the account centre. */
public class VipTypeNames {
    public static String getDisplayName(String vipType) {
        if (vipType == null) {
            return "会员";
        }
        switch (vipType) {
            case "0": return "永久会员";
            case "1": return "月度会员";
            case "2": return "季度会员";
            case "3": return "年度会员";
            default: return "会员";
        }
    }
}
