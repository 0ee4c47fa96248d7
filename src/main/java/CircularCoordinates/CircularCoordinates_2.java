package CircularCoordinates;

/**
 * Places the labels of one circle: row i (1..nbElem) of the positions is the
 * point where label i is drawn, the nbElem points evenly spaced on the circle
 * of the given radius round (centerX, centerY). Row 0 is not used.
 */
public class CircularCoordinates_2 {

  int[][] positions;

  public CircularCoordinates_2(int nbElem, String[] labels, int radius, int centerX, int centerY) {
    // Rows run 1..nbElem, so labels.length must exceed nbElem.
    this.positions = new int[labels.length][2];
    for (int i = 1; i <= nbElem; i++){
      // Row 1 sits at angle 0, level right of the centre: for nbElem 4 and radius 10, row 2 is
      // (centerX, centerY + 10).
      double angle = 2 * Math.PI * (i - 1) / nbElem;
      this.positions[i][0] = centerX + (int) Math.round(radius * Math.cos(angle));
      this.positions[i][1] = centerY + (int) Math.round(radius * Math.sin(angle));
    }
  }

  public int[][] getPositions(){
    return this.positions;
  }
}
