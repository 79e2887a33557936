/*
 * Maps integer codes from 0 to 255 to small signed values through a 256-slot lookup array. A
 * static initializer fills the array once, when the class loads. Callers index table with one of
 * the named code constants, or with any int in that range, and read the stored value. Slots that
 * are never assigned read 0. All state is static and shared, and the class cannot be instantiated.
 */
package rs.table;

public class CodeTable {

    /**
     * Each constant is an index into table, so it must stay between 0 and 255. A value outside
     * that range would make the static initializer throw when the class loads. The constants in
     * all three groups hold distinct values, so no assignment below overwrites another.
     */
    public final static int codeA = 248;
    public final static int codeB = 208;
    public final static int codeC = 214;
    public final static int codeD = 27;
    public final static int codeE = 187;
    public final static int codeF = 72;
    public final static int codeG = 176;
    public final static int codeH = 249;
    public final static int codeI = 151;
    public final static int codeJ = 160;
    public final static int codeK = 101;
    public final static int codeL = 109;
    public final static int codeM = 253;
    public final static int codeN = 196;
    public final static int codeO = 121;
    public final static int codeP = 74;
    public final static int codeQ = 99;
    public final static int codeR = 61;
    public final static int codeS = 44;
    public final static int codeT = 84;
    public final static int codeU = 156;
    public final static int codeV = 215;
    public final static int codeW = 147;
    public final static int codeX = 117;
    public final static int codeY = 73;
    public final static int codeZ = 241;

    /**
     * Changing a constant's value moves its entry in table, because the initializer indexes by the
     * constant rather than by a literal.
     */
    public final static int codeAa = 1;
    public final static int codeAb = 68;
    public final static int codeAc = 104;
    public final static int codeAd = 105;
    public final static int codeAe = 4;
    public final static int codeAf = 65;
    public final static int codeAg = 81;
    public final static int codeAh = 174;
    public final static int codeAi = 71;
    public final static int codeAj = 24;
    public final static int codeAk = 106;
    public final static int codeAl = 53;
    public final static int codeAm = 34;
    public final static int codeAn = 114;
    public final static int codeAo = 110;
    public final static int codeAp = 240;
    public final static int codeAq = 134;
    public final static int codeAr = 87;
    public final static int codeAs = 36;
    public final static int codeAt = 85;
    public final static int codeAu = 64;
    public final static int codeAv = 60;



    /**
     * A code added here needs a matching assignment in the static block, or lookups for it return
     * the default 0.
     */
    public final static int codeLb = 177;
    public final static int codeLc = 107;
    public final static int codeLd = 166;
    public final static int codeLe = 35;
    public final static int codeLf = 164;
    public final static int codeLg = 218;
    public final static int codeLh = 206;
    public final static int codeLi = 78;
    public final static int codeLj = 221;
    public final static int codeLk = 50;
    public final static int codeLl = 254;
    public final static int codeLm = 219;
    public final static int codeLn = 230;
    public final static int codeLo = 200;
    public final static int codeLp = 122;
    public final static int codeLq = 171;
    public final static int codeLr = 8;
    public final static int codeLs = 75;
    public final static int codeLt = 246;
    public final static int codeLu = 185;
    public final static int codeLv = 70;
    public final static int codeLw = 79;
    public final static int codeLx = 126;
    public final static int codeLy = 142;
    public final static int codeLz = 97;


    // value per code; codes not set here stay 0
    public static final int[] table = new int[256];
    static {
        // Runs once at class initialization, before any caller can read table. Example: codeA is
        // 248, so table[248] becomes 4, and table[CodeTable.codeA] returns 4.
        table[codeA] = 4;
        table[codeB] = 2;
        table[codeC] = -2;
        table[47] = 6;
        table[codeF] = 2;
        table[codeG] = 10;
        table[codeH] = 3;
        table[codeI] = 4;
        table[codeJ] = 4;
        table[codeK] = 2;
        table[codeM] = -1;
        table[codeN] = -1;
        table[codeO] = 4;
        table[codeP] = 2;
        table[codeQ] = 1;
        table[codeR] = 1;
        table[codeS] = 5;
        table[codeT] = 7;
        table[codeU] = 3;
        table[codeV] = 7;
        table[codeW] = 14;
        table[codeX] = 15;
        table[codeY] = 4;
        table[codeZ] = -2;

        // Stored entries range from -2 to 15, so callers must not assume a looked-up value is
        // non-negative.
        table[codeAc] = -1;
        table[codeAd] = 4;
        table[codeAe] = 6;
        table[codeAf] = -2;
        table[codeAg] = -2;
        table[codeAh] = 5;
        table[codeAi] = 3;
        table[codeAj] = 1;
        table[codeAk] = 1;
        table[codeAl] = -2;
        table[codeAm] = -2;
        table[codeAn] = 2;
        table[codeAo] = 1;
        table[codeAp] = 2;
        table[codeAq] = 6;
        table[codeAr] = 6;
        table[codeAs] = 3;
        table[codeAt] = 2;
        table[codeAu] = 2;
        table[codeAv] = -2;

        // For a repeated index, a later assignment would replace an earlier one. Since every code
        // differs, the order of statements in this block does not change the result.
        table[codeLb] = 6;
        table[codeLd] = 6;
        table[codeLe] = 4;
        table[codeLf] = 2;
        table[codeLg] = 2;
        table[codeLh] = 3;
        table[codeLj] = 1;
        table[codeLk] = 9;
        table[codeLl] = 6;
        table[codeLn] = 8;
        table[codeLo] = 4;
        table[codeLp] = 4;
        table[codeLq] = 3;
        table[codeLr] = 4;
        table[codeLs] = 4;
        table[codeLt] = 6;
        table[codeLu] = 2;
        table[codeLv] = 6;
        table[codeLw] = 4;
        table[codeLx] = -2;
        table[codeLy] = 2;
        table[codeLz] = 2;
    }

    /**
     * Private, so the class serves only as a holder for the static constants and the shared table.
     */
    private CodeTable() {
    }
}
