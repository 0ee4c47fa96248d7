/*
 * Starts the program by opening the word-circle window, Frame1.
 */
package drawingTest;

public class Application1 {

  public Application1() {
    new Frame1();
  }

  public static void main(String[] args) {
    new Application1();
  }
}
