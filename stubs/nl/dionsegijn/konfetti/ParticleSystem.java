// Stand-in for nl.dionsegijn.konfetti.ParticleSystem: the settings of one confetti burst (colours,
// shapes, sizes, direction, speed, life time, fading, start point); burst(n) hands n pieces to the
// KonfettiView that draws them.
package nl.dionsegijn.konfetti;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

public class ParticleSystem {
    private final KonfettiView view;
    private final Random random = new Random();
    private final List<Integer> colors = new ArrayList<>();
    private final List<Shape> shapes = new ArrayList<>();
    private final List<Size> sizes = new ArrayList<>();
    private double minDegrees;
    private double maxDegrees = 359;
    private float minSpeed = 1;
    private float maxSpeed = 5;
    private boolean fadeOut;
    private long timeToLive = 2000;
    private float x;
    private float y;

    ParticleSystem(KonfettiView view) {
        this.view = view;
    }

    public ParticleSystem addColors(int... colors) {
        for (int c : colors) this.colors.add(c);
        return this;
    }

    public ParticleSystem setDirection(double minDegrees, double maxDegrees) {
        this.minDegrees = minDegrees;
        this.maxDegrees = maxDegrees;
        return this;
    }

    public ParticleSystem setSpeed(float minSpeed, float maxSpeed) {
        this.minSpeed = minSpeed;
        this.maxSpeed = maxSpeed;
        return this;
    }

    public ParticleSystem setFadeOutEnabled(boolean fadeOut) {
        this.fadeOut = fadeOut;
        return this;
    }

    public ParticleSystem setTimeToLive(long timeToLiveMs) {
        this.timeToLive = timeToLiveMs;
        return this;
    }

    public ParticleSystem addShapes(Shape... shapes) {
        this.shapes.addAll(Arrays.asList(shapes));
        return this;
    }

    public ParticleSystem addSizes(Size... sizes) {
        this.sizes.addAll(Arrays.asList(sizes));
        return this;
    }

    public ParticleSystem setPosition(float x, float y) {
        this.x = x;
        this.y = y;
        return this;
    }

    public void burst(int amount) {
        float density = view.getResources().getDisplayMetrics().density;
        List<KonfettiView.Piece> pieces = new ArrayList<>();
        for (int i = 0; i < amount; i++) {
            double angle = Math.toRadians(minDegrees + random.nextDouble() * (maxDegrees - minDegrees));
            float speed = (minSpeed + random.nextFloat() * (maxSpeed - minSpeed)) * density;
            Size size = sizes.isEmpty() ? new Size(16, 5f) : sizes.get(random.nextInt(sizes.size()));
            // In this stub any shape other than Shape.Square is drawn as a circle, whereas the
            // library draws each shape it is given.
            pieces.add(new KonfettiView.Piece(x, y, (float) Math.cos(angle) * speed, (float) Math.sin(angle) * speed,
                    colors.isEmpty() ? 0xFFFFC107 : colors.get(random.nextInt(colors.size())),
                    shapes.isEmpty() || shapes.get(random.nextInt(shapes.size())) instanceof Shape.Square,
                    size.getSizeInDp() * density, size.getMass()));
        }
        view.start(pieces, timeToLive, fadeOut);
    }
}
