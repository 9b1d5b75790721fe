/*
 * 艦
 *
 *
 *
 */
public class Ship {
  static final int ATTACK_MISS = 0;
  static final int ATTACK_NEARMISS = 1;
  static final int ATTACK_HIT = 2;
  static final int MOVE = 3;

  /** 座標*/
  int posX ;
  int posY;

  /**
   * Set to -1 until attackAt records a target; lastDirection likewise stays -1 until a move or an
   * attack.
   */
  int attackX;
  int attackY;

  /** 最後に移動・攻撃した方向*/
  int lastDirection;

  Ship(){
    posX = 0;
    posY = 0;

    attackX = -1;
    attackY= -1;

    lastDirection = -1;
  }

  public void init( int x, int y ){
    posX = x;
    posY = y;

    attackX = -1;
    attackY = -1;

    lastDirection = -1;
  }

  /** 移動可能か*/
  public boolean isMovable( int direction ){
    return isCorrectAxis(posX+Area.getDirectionX(direction),
                posY+Area.getDirectionY(direction));
  }

  /** 移動する*/
  public boolean move(int direction ){
    int x  = posX+Area.getDirectionX(direction);
    int y = posY+Area.getDirectionY(direction);

    if( isCorrectAxis(x,y)==true ){
      posX = x;
      posY = y;
      lastDirection = direction;
      return true;
    }

    return false;
  }

  /** 攻撃できるかチェック*/
  public boolean isAttackable(int direction){
    return isCorrectAxis(posX + Area.getDirectionX(direction),
                posY+Area.getDirectionY(direction));
  }

  /** 攻撃する*/
  public int attackAt( int direction, Ship other ){
    attackX = getPosX(direction);
    attackY = getPosY(direction);

    lastDirection = direction;

    if( attackX == other.posX && attackY==other.posY  ){
      return ATTACK_HIT;
    }
    else if( Math.abs(attackX-other.posX) <= 1 &&
             Math.abs(attackY-other.posY) <= 1 ){
      return ATTACK_NEARMISS;
    }
    else {
      return ATTACK_MISS;
    }
  }

  public int getPosX( int direction ){
    return posX + Area.getDirectionX(direction);
  }

  public int getPosY( int direction ){
    return posY + Area.getDirectionY(direction);
  }

  public int getlastDirection(){ return lastDirection; }

  /** 領域内で隣接する座標か*/
  private boolean isCorrectAxis(int x, int y ){
    if( Area.check(x,y)==false ){
      return false;
    }

    if( x==posX && y == posY ){
      return false;
    }

    if( Math.abs(x-posX) >1 ){
      return false;
    }

    if( Math.abs(y-posY)>1 ){
      return false;
    }

    return true;
  }
}
