// Stand-in for nl.dionsegijn.konfetti.KonfettiView: a view that animates confetti bursts set up by
// build(); pieces fly out from the start point, fall, and vanish (fading if asked) at the end of
// their life time.
package nl.dionsegijn.konfetti;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class KonfettiView extends View {
    private final List<Piece> pieces = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long lastFrame;

    public KonfettiView(Context context) { super(context); }

    public KonfettiView(Context context, AttributeSet attrs) { super(context, attrs); }

    public ParticleSystem build() {
        return new ParticleSystem(this);
    }

    void start(List<Piece> burst, long timeToLive, boolean fadeOut) {
        long now = SystemClock.uptimeMillis();
        for (Piece p : burst) {
            p.dieAt = now + timeToLive;
            p.life = timeToLive;
            p.fade = fadeOut;
        }
        if (pieces.isEmpty()) lastFrame = now;
        pieces.addAll(burst);
        postInvalidateOnAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        long now = SystemClock.uptimeMillis();
        float frames = (now - lastFrame) / 16f;
        lastFrame = now;
        pieces.removeIf(p -> now >= p.dieAt);
        for (Piece p : pieces) {
            // In this stub pieces never rotate and only fall under a simple per-frame gravity,
            // unlike the library, whose confetti spin as they fly.
            p.vy += 0.02f * p.mass * frames;
            p.x += p.vx * frames;
            p.y += p.vy * frames;
            int alpha = p.fade ? (int) (255 * Math.min(1f, (p.dieAt - now) / (float) p.life * 2)) : 255;
            paint.setColor(p.color);
            paint.setAlpha(alpha);
            if (p.square) canvas.drawRect(p.x, p.y, p.x + p.size, p.y + p.size, paint);
            else canvas.drawCircle(p.x, p.y, p.size / 2, paint);
        }
        if (!pieces.isEmpty()) postInvalidateOnAnimation();
    }

    static final class Piece {
        float x, y, vx, vy;
        final int color;
        final boolean square;
        final float size, mass;
        long dieAt, life;
        boolean fade;

        Piece(float x, float y, float vx, float vy, int color, boolean square, float size, float mass) {
            this.x = x;
            this.y = y;
            this.vx = vx;
            this.vy = vy;
            this.color = color;
            this.square = square;
            this.size = size;
            this.mass = mass;
        }
    }
}
