/*
 * マップ領域
 *
 * 横軸を X ( 0->4 : 左->右 )
 * 縦軸を Y ( 0->4 : 上->下 )
 *
 * 方向 0-7 は北 (Y-1) から時計回り。
 */
public class Area {

  private final static int WIDTH = 5;
  private final static int HEIGHT = 5;
  /**
   * Paired with dirY by index: direction 3 is (+1,+1), south-east, and 6 is (-1,0), west.
   */
  private final static int[] dirX =   { 0, 1, 1, 1, 0, -1, -1, -1 };
  private final static int[] dirY =   { -1, -1, 0, 1, 1, 1, 0, -1 };

  /** 座標が領域内にあるか*/
  static public boolean check(int x, int y) {
    // Valid coordinates are 0-4 on each axis.
    if( x<0 || x>=WIDTH ){
      return false;
    }
    if( y<0 || y>=HEIGHT ){
      return false;
    }

    return true;
  }

  public static int getWidth(){ return WIDTH; }
  public static int getHeight(){ return HEIGHT; }
  /**
   * Indexes the array directly, so a direction outside 0-7 throws ArrayIndexOutOfBoundsException.
   */
  public static int getDirectionX( int dir ){ return dirX[dir]; }
  public static int getDirectionY( int dir ){ return dirY[dir]; }

}
