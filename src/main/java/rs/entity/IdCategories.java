/*
 * Static membership tests over fixed id sets: every category B id is also in A, and C covers A
 * plus four more ids.
 */
package rs.entity;

public class IdCategories {

    public static boolean isCategoryA(int id) {
        return id == 69 || id == 48 || id == 553 || id == 557 || IdCategories.isCategoryB(id);
    }

    public static boolean isCategoryB(int id) {
        return id == 346 || id == 102 || id == 2;
    }

    public static boolean isCategoryC(int id) {
        return IdCategories.isCategoryA(id) || IdCategories.isCategoryB(id) || id == 6 || id == 1 || id == 18 || id == 57;
    }
}
