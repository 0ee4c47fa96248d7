/*
 * Shows a fixed list of words on concentric circles in an AWT window and highlights the word under
 * the mouse. On the first paint the word list is filled, then identifyElemPositions splits it into
 * circles that grow outward. It asks CircularCoordinates_2 for each circle's positions and stores
 * them, with the words' pixel widths, in elemPositions and elemLengths. Mouse moves and clicks go
 * through identifyCurrentElem, which hit-tests those stored boxes and yields an index counted
 * across all circles. paint walks the same circles in the same order, so that index picks the word
 * drawn in the focus color and size. Layout runs once, guarded by positionsIdentified, and it
 * changes nbElemPerCircle and variationRadius as it goes.
 */
package drawingTest;

import CircularCoordinates.CircularCoordinates_2;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

public class Frame1 extends Frame {

  /**
   * Rebuilt for each circle during layout, so only the last circle's instance stays here.
   */
  CircularCoordinates_2 conceptsCoordinates;

  /**
   * Words to show, in drawing order; a word's index here is the absolute id that currentElem and
   * paint use.
   */
  Vector comData = new Vector();
  /** positions des elements comprenaent un tableau pour chaque cercle */
  Vector elemPositions = new Vector();
  /** longueurs des elements comprenaent un tableau pour chaque cercle*/
  Vector elemLengths = new Vector();
  /**
   * Radius of the innermost circle; each next circle adds variationRadius, which shrinks by
   * additionalRadiusVariation, giving radii 22, 72, 115, 151, 180 and 202 for the shown data.
   */
  int basicRadius = 22;
  /**
   * Center shared by all circles, set to half the frame size when the layout is computed.
   */
  int drawingPosX = 0;
  int drawingPosY = 0;
  int variationRadius = 50;
  int additionalElementPerCircle = 7;
  int additionalRadiusVariation = 7;
  int additionalLabelSize = 2;
  /**
   * True once initComponent has filled comData, so paint does not add the words again.
   */
  boolean started = false;
  /**
   * Set after the first layout with a real Graphics; later resizes keep the old positions and
   * center.
   */
  boolean positionsIdentified = false;
  /** nombre de mots par cercle */
  int nbElemPerCircle = 3;
  /*Couleurs des mots */
  Color elemColor = Color.blue;
  Color focusColor = Color.red;
  Color backGround = Color.green;
  
  /*numero de l'element courant (id absolu tous cercles) */
  int currentElem = -10;
  /* taille de l'element courant*/
  int currentElemSize = 24;

  /**
   * Takes effect only before the first layout, since identifyElemPositions reads this field as the
   * first circle's size and then enlarges it.
   */
  public void setNbElemPerCircle(int nbrElemPerCircle){
    this.nbElemPerCircle = nbrElemPerCircle;
  }
  
  public int getNbElemPerCircle(){
    return this.nbElemPerCircle;
  }
  
  public void setElemColor(Color newElemColor){
    this.elemColor = newElemColor;
  }
  
  public Color getElemColor(){
    return this.elemColor;
  }
  
  public void setFocusColor(Color newFocusColor){
    this.focusColor = newFocusColor;
  }
  
  public Color getFocusColor(){
    return this.focusColor;
  }

  /**
   * Stores the color paint uses to clear the frame and repaints at once; getGraphics may give null
   * before the frame is displayable, and paint then skips drawing.
   */
  public void setBackground(Color theBackGround){
    this.backGround = theBackGround;
    super.setBackground(this.backGround);
    this.paint(this.getGraphics());
  }
  
  /**
   * Listeners are registered before initComponents makes the frame visible, so it reacts to the
   * mouse from the start; any setup exception is only printed.
   */
  public Frame1() {

    addMouseListener(new MouseAdapter() {

        public void mousePressed(MouseEvent e){}

        public void mouseReleased(MouseEvent e){}

        public void mouseClicked(MouseEvent e){
          oneItemWasSelected(e.getX(), e.getY());
        }

        public void mouseEntered (MouseEvent e) {            
        }
        

      });
    
    addMouseMotionListener(new MouseMotionAdapter() {

        public void mouseDragged(MouseEvent e) {
          
        }

        public void mouseMoved(MouseEvent e) {
          
          mouseIsMoving(e.getX(), e.getY());
        }
    });
    try{
      initComponents();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
  }
  
    public void mouseIsMoving(int posX, int posY) {
  
      // currentElem becomes -10 when no word is hit, otherwise an index into comData. The frame is
      // repainted only on a hit, so moving onto empty space leaves the last highlight on screen
      // until another word is hit.
      currentElem = this.identifyCurrentElem( posX, posY);
      if ((currentElem >= 0) && (this.getGraphics() != null)){
        this.paint(this.getGraphics());
      }
    }
  
    public void oneItemWasSelected(int posX, int posY) {
  
      currentElem = this.identifyCurrentElem( posX, posY);
      if ((currentElem >= 0) && (this.getGraphics() != null)){
        this.paint(this.getGraphics());
      }
    }
    
    /**
     * Returns the absolute id of the word whose box holds the point, or -10. A box spans the
     * label's measured width from its x, and from 10 pixels above to 5 below its baseline. Ids run
     * across circles in order, from index 1 of each circle, as paint counts them: with 3 words on
     * circle 0, a hit on the second word of circle 1 gives 3 + 1 = 4.
     */
    public int identifyCurrentElem(int posX, int posY){
  
      int elemId = -10;
      boolean elemFound = false;
      int nextElemId = 0; 
      int[][] currentCircleElemsPositions;
      int[] currentCircleElemsLenghts;
      int currentCircleElemsLenghtsSize = 0;
      int absoluteItemId = 0;
      
      int elemsCard = this.elemPositions.size();
      for (int i = 0; i < elemsCard; i++){
        /*tableau de positions de tous les elements du cercle reperé par l'indice i*/
        currentCircleElemsPositions = (int[][])this.elemPositions.elementAt(i);
        currentCircleElemsLenghts = (int[]) this.elemLengths.elementAt(i);
        currentCircleElemsLenghtsSize = currentCircleElemsLenghts.length;
        
        /* on scrute l'ensemble des mots du cercle numero i */
        for(nextElemId = 1; !elemFound && (nextElemId < currentCircleElemsLenghtsSize); nextElemId++ ){
          /*si l'element est l'element courant, on sort de la boucle */
          if ((posX >= currentCircleElemsPositions[nextElemId][0]) &&
              (posX <= currentCircleElemsPositions[nextElemId][0] + currentCircleElemsLenghts[nextElemId]) &&
              (posY >= currentCircleElemsPositions[nextElemId][1] - 10) &&
              (posY <= currentCircleElemsPositions[nextElemId][1] + 5)){
            // Once elemFound is set, the inner loop condition fails for this and every later
            // circle, so elemId keeps this hit.
            elemId = absoluteItemId;
            elemFound = true;
          }
          else{
            elemId = -10;
          }
          absoluteItemId++;
        }
        /* on prend en compte le cercle suivant */
        if (nextElemId < currentCircleElemsLenghtsSize ){
          // After a hit the inner loop exits early with the counter one past the hit, and this
          // takes it back; a fully scanned circle ends with nextElemId equal to the array size, so
          // nothing is undone. Decrements on later circles no longer matter because elemId is
          // already set.
          absoluteItemId--;
        }
      }
      return elemId;
    }

    /**
     * Fills comData with 102 entries, five blocks of 19 and a tail of 7; repeated words are
     * separate entries told apart only by index.
     */
    public void initComponent(){

      this.comData.add("amaris");
      this.comData.add("brelin");
      this.comData.add("corvane");
      this.comData.add("dalmiro");
      this.comData.add("elvyra");
      this.comData.add("fenwa");
      this.comData.add("gorlen");
      this.comData.add("havric");
      this.comData.add("iselto");
      this.comData.add("jorvan");
      this.comData.add("kestel");
      this.comData.add("lumira");
      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");

      this.comData.add("amaris");
      this.comData.add("brelin");
      this.comData.add("corvane");
      this.comData.add("dalmiro");
      this.comData.add("elvyra");
      this.comData.add("fenwa");
      this.comData.add("gorlen");
      this.comData.add("havric");
      this.comData.add("iselto");
      this.comData.add("jorvan");
      this.comData.add("kestel");
      this.comData.add("lumira");
      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");

      this.comData.add("amaris");
      this.comData.add("brelin");
      this.comData.add("corvane");
      this.comData.add("dalmiro");
      this.comData.add("elvyra");
      this.comData.add("fenwa");
      this.comData.add("gorlen");
      this.comData.add("havric");
      this.comData.add("iselto");
      this.comData.add("jorvan");
      this.comData.add("kestel");
      this.comData.add("lumira");
      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");

      this.comData.add("amaris");
      this.comData.add("brelin");
      this.comData.add("corvane");
      this.comData.add("dalmiro");
      this.comData.add("elvyra");
      this.comData.add("fenwa");
      this.comData.add("gorlen");
      this.comData.add("havric");
      this.comData.add("iselto");
      this.comData.add("jorvan");
      this.comData.add("kestel");
      this.comData.add("lumira");
      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");

      this.comData.add("amaris");
      this.comData.add("brelin");
      this.comData.add("corvane");
      this.comData.add("dalmiro");
      this.comData.add("elvyra");
      this.comData.add("fenwa");
      this.comData.add("gorlen");
      this.comData.add("havric");
      this.comData.add("iselto");
      this.comData.add("jorvan");
      this.comData.add("kestel");
      this.comData.add("lumira");
      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");

      this.comData.add("morvet");
      this.comData.add("nerith");
      this.comData.add("gorlen");
      this.comData.add("orvane");
      this.comData.add("pellan");
      this.comData.add("quorin");
      this.comData.add("rasmel");
      
      this.started = true;
    }
    
    public void setSize(int width, int height){

      // Non-positive sizes are ignored; after resizing it paints directly with getGraphics, which
      // paint tolerates being null.
      if ((width > 0) && (height > 0)){
      
        super.setSize(width, height);
        this.paint(this.getGraphics());
      }
    }

    /**
     * à partir d'un tableau de labels, produit un tableau des longueurs des labels
     *
     * @param labelsArray : tableau des labels
     * @param g : graphics
     * @return le tableau des longeurs des mots
     */
    public int[] identifyLabelsLengths(String[] labelsArray, Graphics g){
  
      int max = labelsArray.length;
      int[] lenghts = new int[max];
      
      // Widths are measured with the font currently set on g, so the caller sets the circle's font
      // first.
      FontMetrics myFontMetrics = g.getFontMetrics();

      if ((g != null) && (myFontMetrics != null)){
        
        // Slot 0 stays 0 because label arrays start at index 1.
        for (int i = 1; i < max; i ++){
          lenghts[i] = myFontMetrics.stringWidth(labelsArray[i]);
        }
        return lenghts;
      }
      else{
        return lenghts;  
      }
      
    }  

    /**
     * Splits comData into consecutive circles of nbElemPerCircle words, starting at 3 and growing
     * by 7: 3, 10, 17, 24, 31 and 38. The 102 words thus fill five circles and put 17 on the
     * sixth. Each circle's positions and widths are appended to elemPositions and elemLengths at
     * the same index, which identifyCurrentElem relies on.
     */
    public void identifyElemPositions(Graphics g){

      int radius = basicRadius;
      int labelSize = 14;

      int nbElements = 0;
      
      for (int k = 0; k < comData.size(); ){

        String labels[] = new String[nbElemPerCircle+1];

        if ( comData.size() >= k + nbElemPerCircle){
        
          for ( int i = k; i < k + nbElemPerCircle; i++){
        
            labels[i+1-k] = (String)comData.elementAt(i) ;
          }
        }
        else{
          // A short last circle is padded with "notIdentified", slot 0 included, so every slot can
          // be measured; paint draws from comData, so these fillers are never shown.
          int counter = 1;
          for (int i = 0; i <= nbElemPerCircle; i++){
            labels[i] = "notIdentified";
          }
          for ( int i = k; i < comData.size(); i++){
            labels[counter] = (String)comData.elementAt(i);   
            counter++;
          }
        }


        // Recomputed for each circle from the current frame size, so all circles share one center.
        drawingPosX = getSize().width / 2;
        drawingPosY = getSize().height /2;

        this.conceptsCoordinates = new CircularCoordinates_2(nbElemPerCircle, labels,
                                                          radius, drawingPosX, drawingPosY);
        int[][] oneCircleElemPositions = this.conceptsCoordinates.getPositions(); 

        // labelSize drops by 2 per circle, from 14 down to 4, and this font is the one the widths
        // below are measured with.
        g.setFont(new Font("Helvetica", Font.PLAIN, labelSize));
          
        nbElements = oneCircleElemPositions.length;
        int[][] elementsPositions = new int[nbElements][2];

        // Row 0 stays {0, 0}; neither the hit test nor paint reads it.
        for (int j = 1; j < nbElements; j++) {
          elementsPositions[j][0] = oneCircleElemPositions[j][0];
          elementsPositions[j][1] = oneCircleElemPositions[j][1];
        }

        this.elemPositions.add(elementsPositions);
        this.elemLengths.add(this.identifyLabelsLengths(labels, g));
          
        // advance by the current circle's size before the next circle grows
        k += nbElemPerCircle;
        // These field changes persist: after the six circles of the shown data nbElemPerCircle is
        // 45 and variationRadius is 8.
        nbElemPerCircle += additionalElementPerCircle;
        radius += variationRadius;
        variationRadius -= additionalRadiusVariation;
        labelSize -= additionalLabelSize;
          
      }
    }

    public void initComponents() throws Exception {
      // Uses absolute positioning and shows the frame; whichever paint call comes first fills the
      // words, even before a Graphics is available.
      this.setSize(new Dimension(600,550));
      this.setLayout(null);
      this.setTitle("drawingTest.Frame1");
      this.setLocation(new Point(0,0));
      this.setVisible(true);
      // Closing the window ends the whole program through thisWindowClosing.
      this.addWindowListener(new WindowAdapter() {
        public void windowClosing(WindowEvent e) {
          thisWindowClosing(e);
        }
      });
    }
    
    /**
     * Fills comData on the first call even when g is null, lays the circles out once, clears to
     * the background color, then draws each circle's words in comData order, with elemId counting
     * across circles as identifyCurrentElem does.
     */
    public void paint(Graphics g){
      
      int labelSize = 14;
  
      int length = 0;
      int elemId = 0;
     
      boolean displayFinished = false;
      
      if (!started){
        this.initComponent();
      }

      if (g != null){
        
        if (!(positionsIdentified)){
        
          this.identifyElemPositions( g);
          positionsIdentified = true;
        }
        /*on efface tout*/
        g.setColor(this.backGround);
        g.fillRect( 0, 0, getSize().width, getSize().height);
        
        // Drawing stops once elemId reaches comData.size(); the flag then ends the outer loop
        // after the current circle, leaving the padded slots of the last circle empty.
        for (int i = 0; i < elemPositions.size() && !displayFinished; i++){
          
          int[][] oneCircleElemPositions = (int[][])this.elemPositions.elementAt(i);  
          length = oneCircleElemPositions.length;
          
          for (int j = 1; j < length; j ++){
            
            /*focus sur l'element courant */
            if ( elemId == currentElem){
              g.setColor(this.focusColor);
              // The focused word is drawn at currentElemSize, 24, whatever its circle.
              g.setFont(new Font("Helvetica", Font.PLAIN, this.currentElemSize));
            }
            else{
              g.setColor(this.elemColor);
              // Outer circles get smaller fonts, 2 points less per circle, the same sizes used to
              // measure their widths.
              g.setFont(new Font("Helvetica", Font.PLAIN, labelSize));
            }
            
            /* si il y a suffisamment d'elements a afficher */
            if (elemId < this.comData.size()){
              g.drawString((String)comData.elementAt(elemId),
                           oneCircleElemPositions[j][0], oneCircleElemPositions[j][1]);
            }
            else{
              displayFinished = true;
            }
            elemId++;
          }
          
          variationRadius -= additionalRadiusVariation;
          labelSize -= additionalLabelSize;
        }
      }
    }

    /** Boolean to indicate if the frame has been shown at least once. */
      private boolean mShown = false;
    /**
     * Adjusts components the first time the frame gets visible.
     */
    public void addNotify() {
      super.addNotify();
      // addNotify can run again after dispose, so the inset shift is applied only the first time
      // and components are not moved twice.
      if (mShown)
        return;
      // shift components down by the top inset of the frame

      Insets insets = getInsets();
      // With the null layout set in initComponents, child positions are absolute, so each is moved
      // down by the frame's top inset.
      Component[] components = getComponents();
      for (int i = 0; i < components.length; i++) {
        Point location = components[i].getLocation();
        location.move(location.x, location.y + insets.top);
        components[i].setLocation(location);
      }

      mShown = true;
    }
    
    void thisWindowClosing(WindowEvent e) {
      // Hides and releases the window before ending the JVM, so closing the frame ends the
      // program.
      this.setVisible(false);
      this.dispose();
      System.exit(0);
    }
  
}
