// Stand-in for nl.dionsegijn.konfetti.models.Size: a confetti piece's size in dp and its mass
// (heavier pieces fall faster).
package nl.dionsegijn.konfetti.models;

public class Size {
    private final int sizeInDp;
    private final float mass;

    public Size(int sizeInDp, float mass) {
        this.sizeInDp = sizeInDp;
        this.mass = mass;
    }

    public int getSizeInDp() {
        return sizeInDp;
    }

    public float getMass() {
        return mass;
    }
}
