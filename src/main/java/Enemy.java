/*
 * Tracks a 5x5 guess of where the opponent may be, 1 for possible and 0 for ruled out, which init
 * must fill with 1 before use. setOtherMove and setOtherAttack update the guess from the
 * opponent's actions. think either attacks an adjacent possible cell and then narrows the guess
 * through setOwnAttack, or moves its own ship at random.
 */
import java.util.Random;

/*
 * 敵キャラ
 *
 *
 */
class Enemy {

  int forecastMap[][];

  Random rnd;

  /**
   * These hold the same numbers as Ship's ATTACK_ and MOVE codes, since think compares the return
   * value of attackAt with them.
   */
  static final int RESULT_ATTACK_MISS = 0;
  static final int RESULT_ATTACK_NEARMISS = 1;
  static final int RESULT_ATTACK_HIT = 2;
  static final int RESULT_MOVE = 3;

  public Enemy(){
    // 予測領域の初期化
    forecastMap = new int[Area.getWidth()][Area.getHeight()];
    rnd = new Random();
  }

  public void init(){
    rnd.setSeed(System.currentTimeMillis());

    // 全座標に対して、プレイヤーが存在する確率=1
    for( int x=0;x<Area.getWidth();++x ){
      for( int y=0;y<Area.getHeight();++y ){
        forecastMap[x][y] = 1;
      }
    }
  }

  public int think( Ship own, Ship target ){
    boolean judge = false;
    int result = RESULT_MOVE;

    // 予測マスが多いほど移動を選びやすい
    if( (Math.abs(rnd.nextInt()) % (Area.getHeight()*Area.getWidth())) >= getOtherAreaAll() ){
      judge = false;
    }
    else {
      judge = true;
    }


    if( judge==false ){
      // Preset to move, so if no adjacent candidate gets attacked, the move branch below runs.
      judge = true;
      for( int direction=0;direction<8;++direction ){
        int x = own.getPosX(direction);
        int y = own.getPosY(direction);

        // 攻撃可能であれば
        if( own.isAttackable(direction) && forecastMap[x][y] == 1 ){
          // 半分の確率で攻撃
          if( cointoss()==true ){
            judge = false;
            result = own.attackAt(direction,target);
            setOwnAttack( own.getPosX(direction), own.getPosY(direction), result );
            break;
          }
        }
      }
    }


    if( judge==true ){
      // どこかに移動するだけ。
      int direction =  0;
      // Retries random directions until one stays on the 5x5 map, where every cell has an on-map
      // neighbour.
      do{
        direction = Math.abs(rnd.nextInt()) % 8;
      }
      while( own.isMovable(direction)==false );

      own.move(direction);
      result = RESULT_MOVE;
    }
    return result;
  }

  public boolean getForecast(int x, int y){
    return forecastMap[x][y] == 1 ? true: false;
  }

  /**
   * The opponent moved one step this way, so every candidate moves the same way. Diagonals apply
   * two axis shifts, and a value outside 0-7 changes nothing.
   */
  public void setOtherMove( int direction ){

    switch( direction ){
    case 0:
      shiftNorth();
      break;
    case 1:
      shiftNorth();
      shiftEast();
      break;
    case 2:
      shiftEast();
      break;
    case 3:
      shiftSouth();
      shiftEast();
      break;
    case 4:
      shiftSouth();
      break;
    case 5:
      shiftSouth();
      shiftWest();
      break;
    case 6:
      shiftWest();
      break;
    case 7:
      shiftNorth();
      shiftWest();
      break;
    }
  }

  /**
   * Keeps only the eight cells around (x,y), the opponent's attack target, and rules out the
   * target itself.
   */
  public void setOtherAttack(int x, int y){
    forecastMap[x][y] = 0;
    
    for( int _x=0;_x<Area.getWidth();++_x ){
      for( int _y=0;_y<Area.getHeight();++_y ){
        if( Math.abs(_x-x) > 1 || Math.abs(_y-y) > 1 ){
          forecastMap[_x][_y] = 0;
        }
      }
    }  
	
  }
  /**
   * A miss clears the 3x3 block around the target, clipped to the map. A near miss keeps only that
   * ring without its centre. A hit leaves the target as the sole candidate.
   */
  private void setOwnAttack(int x, int y, int result){

    // 攻撃結果から予測を更新
    if( result ==RESULT_ATTACK_MISS ){
      for( int _x=x-1;_x<=x+1;++_x ){
        for( int _y=y-1;_y<=y+1;++_y ){
          if( Area.check(_x,_y) ){
            forecastMap[_x][_y] = 0;
          }
        }
      }
    }
    else if( result== RESULT_ATTACK_NEARMISS ){
      forecastMap[x][y] = 0;

      // 1マス以上離れているものは、0
      for( int _x=0;_x<Area.getWidth();++_x ){
        for( int _y=0;_y<Area.getHeight();++_y ){
          if( Math.abs(_x-x) > 1 || Math.abs(_y-y) > 1 ){
            forecastMap[_x][_y] = 0;

          }
        }
      }
    }
    else if( result ==RESULT_ATTACK_HIT ){
      for( int _x=0; _x<Area.getWidth();++_x ){
        for( int _y=0; _y<Area.getHeight();++_y ){
          forecastMap[_x][_y] = 0;
        }
      }
      forecastMap[x][y] = 1;
    }

  }

  /**
   * Copies each row from the one below in ascending y, so each source is read before it is
   * overwritten. The bottom row becomes 0 because nothing can enter from off the map.
   */
  private void shiftNorth(){

    for( int x = 0;x<Area.getWidth();++x ){
      for( int y=0;y<Area.getHeight()-1;++y ){
        forecastMap[x][y] = forecastMap[x][y+1];
      }
    }
    for( int x = 0;x<Area.getWidth();++x ){
      forecastMap[x][Area.getHeight()-1] = 0;
    }
  }

  private void shiftSouth(){
    for( int x = 0;x<Area.getWidth();++x ){
      // Descending y so each source row is copied before it is overwritten.
      for( int y=Area.getHeight()-1;y>=1;--y ){
        forecastMap[x][y] = forecastMap[x][y-1];
      }
    }

    for(  int x = 0;x<Area.getWidth();++x ){
      forecastMap[x][0] = 0;
    }
  }

  private void shiftWest(){

    for( int x=0; x<Area.getWidth()-1;++x ){
      for( int y=0; y< Area.getHeight();++y ){
        forecastMap[x][y] = forecastMap[x+1][y];
      }
    }

    for( int y=0;y<forecastMap[Area.getWidth()-1].length;++y ){
      forecastMap[Area.getWidth()-1][y] = 0;
    }
  }

  private void shiftEast(){
    for( int x=Area.getWidth()-1; x>=1;--x ){
      for( int y=0; y<Area.getHeight();++y ){
        forecastMap[x][y] = forecastMap[x-1][y];
      }
    }

    for( int y=0; y< Area.getHeight();++y ){
      forecastMap[0][y] = 0;
    }
  }

  private int getOtherAreaAll(){
    int num = 0;
    for( int x = 0;x<Area.getWidth();++x ){
      for( int y = 0;y<Area.getHeight();++y ){
        if( forecastMap[x][y]==1 ) {
          num++;
        }
      }
    }
    return num;
  }

  private int getOtherAreaAround( int x, int y ){
    int num = 0;
    for( int direction=0;direction<8;++direction ){
      int _x = x + Area.getDirectionX(direction);
      int _y = y + Area.getDirectionY(direction);

      if( Area.check(_x,_y) && forecastMap[_x][_y]==1 ){
        num++;
      }
    }
    return num;
  }
  
  /**
   * nextInt is non-negative in about half of draws, so this acts as a fair coin.
   */
  private boolean cointoss(){
    if( rnd.nextInt()>=0 ){
      return true;
    }
    else {
      return false;
    }
  }
};
