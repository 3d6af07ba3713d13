// Stand-in for nl.dionsegijn.konfetti.models.Shape: the shapes a confetti piece can take.
package nl.dionsegijn.konfetti.models;

public abstract class Shape {
    private Shape() {
    }

    public static final class Square extends Shape {
        public static final Square INSTANCE = new Square();

        private Square() {
        }
    }

    public static final class Circle extends Shape {
        public static final Circle INSTANCE = new Circle();

        private Circle() {
        }
    }
}
