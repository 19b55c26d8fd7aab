package com.letv.autoapk.base.apache;

public final class HashUtil {

    /** 
     * Adds {@code i} hash to {@code hash} code and returns hash of i. 
     * <pre> 
     *   HashUtil.combineHash( 17, fIntegerField); 
     * </pre> 
     * @param aSeed an initial value for {@code hash}, such as 17. 
     * @param i an int to be added to {@code hash}. 
     * @return 哈希码
     */
    public static int combineHash(int aSeed, int i) {
        // The int arithmetic may overflow and wrap. Example: combineHash(17, 5) = 629 + 5 = 634.
        return (37 * aSeed) + i;
    }

    /** 
     * Consider using {@code Object.hashCode} if possible. 
     * @param aSeed 种子
     * @param obj 对象
     * @return 哈希码
     */
    public static int combineHash(int aSeed, Object obj) {
        int hash = aSeed; 
        // Null counts as 0, so combineHash(17, null) is 629.
        hash = combineHash(hash, (obj != null ? obj.hashCode() : 0)); 
        return hash; 
    }
    
    /** 
     * Returns true if <code>Equals(Object other)</code> of two values. 
     * @param first  其一
     * @param second 其二
     * @return 结果
     */
    public static boolean equalsNullSafe(Object first, Object second) {
        // Two nulls are equal. Null against non-null is not.
        if (first == null) {
            return second == null;
        } else {
            return first.equals(second);
        } 
    } 
}
