/*
 * Keeps three int words of running state and derives an output byte from the third one. update
 * resets the words to fixed seeds and feeds each converted char byte through updateByte, which
 * mixes the bytes using a CRC-32 table. update must run first so that the state is seeded;
 * nextByte reads the state without changing it.
 */
package unnamed;

public final class Crc32Generator {

    public final int[] state;
    // CRC-32 algorithm
    public static final int[] CRC_TABLE = new int[256];

    public Crc32Generator() {
        this.state = new int[3];
    }

    public final byte nextByte() {
        int next = this.state[2] | 2;
        return (byte) (next *
            (next ^ 1) >>> 8);
    }

    public final void update(char[] chars, boolean b) {
        int[] state = this.state;
        state[0] = 305419896;
        state[1] = 591751049;
        state[2] = 878082192;
        byte[] bytes = StringUtils.toBytes(chars, b);
        for (byte value : bytes) {
            this.updateByte(
                (byte) (value & 255));
        }
    }

    public final void updateByte(byte data) {
        int key0 = this.state[0];
        this.state[0] =
            CRC_TABLE[(data ^ key0) & 255] ^
                (key0 >>>
                    8);
        int newKey0 =
            this.state[0];
        this.state[1] =
            (this.state[1] += newKey0 &
                255) *
                134775813 + 1;
        int key1 = this.state[1];
        int key2 =
            this.state[2];
        this.state[2] =
            CRC_TABLE[(key2 ^ (byte) (key1 >> 24)) & 255] ^
                (key2 >>>
                    8);
    }

    static {
        // Builds the reflected table for polynomial 0xedb88320. For example, i = 128 shifts right
        // seven times down to 1, then the eighth step XORs in the polynomial, so CRC_TABLE[128] is
        // 0xedb88320.
        for (int i = 0; i < 256; i++) {
            int value = i;
            for (int bit = 0; bit < 8; bit++) {
                if ((value & 1) == 1) {
                    value = value >>> 1 ^ 0xedb88320;
                } else {
                    value >>>= 1;
                }
            }
            CRC_TABLE[i] = value;
        }
    }
}
