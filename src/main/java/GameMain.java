/*
 * Runs a turn-based hunt between two ships on a 5x5 grid as a MIDP canvas. Digit keys drive a
 * state machine in keyPressed, and paint draws the board, markers and message lines for whatever
 * gameStatus holds. gameStatus is the state both methods share, and direction carries the
 * neighbour chosen in a MOVE or ATTACK step into its CONFIRM step and into the drawing. When the
 * player moves, or fires without hitting, a later key press runs thinkEnemy, which asks the Enemy
 * engine for its turn and maps its result code to an enemy state. initGame places both ships; it
 * runs from the constructor before any paint, and again after a win or loss.
 */
import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * ゲームのメインです
 */
public class GameMain extends Canvas implements CommandListener {

    /**
     * ゲームを起動しているMIDlet
     */
    MIDlet midlet;
    
    /**
     * 自艦の情報
     */
    Ship myShip = new Ship();
    
    /**
     * 敵艦の情報
     */
    Ship enemyShip = new Ship();
    
    /**
     * 敵艦の思考エンジン
     */
    Enemy enemy = new Enemy();
    
    /**
     * ゲームの状態
     */
    int gameStatus;
    
    /**
     * コマンド操作の時に使う方向
     */
    int direction = -1;
    
    /**
     * 敵の盤面をデバッグするか
     */
    boolean isDebug = false;
    
    /**
     * 乱数生成系
     */
    Random rnd = new Random();
    
    // 色の定義
    final static int COLOR_BACKGROUND = 0xffffff;
    /**
     * Colours are 0xRRGGBB values as Graphics.setColor(int) takes them; COLOR_FORECAST is used
     * only by the debug overlay of the engine's guessed cells.
     */
    final static int COLOR_DEFAULT = 0x000000;
    final static int COLOR_YOU = 0x0000ff;
    final static int COLOR_ENEMY = 0xff0000;
    final static int COLOR_FORECAST = 0xaaaaff;

    // 状態の遷移
    final static int STATE_TITLE = 0;
    /**
     * Codes are only compared for equality, so they just need to be distinct; they are grouped by
     * tens: 10 command, 20s move, 30s attack, 40s enemy results. An unknown value falls to the
     * default branches in keyPressed and paint.
     */
    final static int STATE_WIN = 1;
    final static int STATE_LOSE = 2;
    
    final static int STATE_COMMAND = 10;
    final static int STATE_MOVE = 20;
    final static int STATE_MOVE_CONFIRM = 21;
    final static int STATE_MOVE_ERROR = 22;
    final static int STATE_MOVE_RESULT = 23;
    final static int STATE_ATTACK = 30;
    final static int STATE_ATTACK_CONFIRM = 31;
    final static int STATE_ATTACK_ERROR = 32;
    final static int STATE_ATTACK_MISS = 33;
    final static int STATE_ATTACK_NEARMISS = 34;
    final static int STATE_ATTACK_HIT = 35;
    final static int STATE_ENEMY_MOVE = 40;
    final static int STATE_ENEMY_ATTACK_MISS = 41;
    final static int STATE_ENEMY_ATTACK_NEARMISS = 42;
    final static int STATE_ENEMY_ATTACK_HIT = 43;
    
    /**
     * コンストラクタ
     * @param midlet 自分を起動したMIDlet
     */
    GameMain(MIDlet midlet) {
        // The MIDlet is kept for notifyDestroyed, the app properties shown in the title and help,
        // and the Display used by displayHelp.
        this.midlet = midlet;
        
        // コマンドの設定
        addCommand(new Command("終了", Command.EXIT, 0));
        // commandAction tests the command type, not the label, so these labels can change without
        // touching the listener.
        addCommand(new Command("ﾍﾙﾌﾟ", Command.HELP, 1));
        
        // コマンドリスナーの登録
        setCommandListener(this);
        
        // 初期化処理
        initGame();
    }
    
    /**
     * ゲームの初期化をします。
     */
    private void initGame() {
        // Reseeding from the clock gives a different layout on each game, including restarts after
        // a win or loss.
        rnd.setSeed(System.currentTimeMillis());

        // Each coordinate is a random int reduced modulo the Area size; for example nextInt giving
        // 17 with a width of 5 yields column 2. The two ships are placed independently of each
        // other.
        myShip.init(Math.abs(rnd.nextInt()) % Area.getWidth(), Math.abs(rnd.nextInt()) % Area.getHeight());
        enemyShip.init(Math.abs(rnd.nextInt()) % Area.getWidth(), Math.abs(rnd.nextInt()) % Area.getHeight());
        
        // The engine's own tracking is reset so nothing carries over from the previous game.
        enemy.init();
        
        // ゲームの状態を初期状態にします
        gameStatus = STATE_TITLE;
    }
    
    /**
     * コマンドアクションです
     *  コマンドからのイベントを処理します。
     * 
     * @param cmd	コマンド
     * @param displayable	どの Displayable で発生しているか
     */
    public void commandAction(Command cmd, Displayable displayable) {
        // Only EXIT and HELP types are handled; any other command is ignored.
        if(cmd.getCommandType() == Command.EXIT) {
            // ゲーム終了
            midlet.notifyDestroyed();
            
        } else if(cmd.getCommandType() == Command.HELP) { 
            // ヘルプ
            displayHelp();
        }
    }

    /**
     * キー押下時のイベントです
     *  キーに応じた処理をします
     * 
     * @param keyCode キーコード
     */
    protected void keyPressed(int keyCode) {
        // 0-9キーの押下以外はなにもしない
        if (keyCode < '0' || keyCode > '9') {
            // Only digit keys take part; the digit value is keyCode minus '0', so the '5' key
            // gives 5.
            return;
        }
        
        // 押されたキー
        int key = keyCode - '0'; // '0' == 0x30

        // 状態遷移
        int prevGameStatus = gameStatus;
        // Each case either sets the next state or leaves it unchanged, in which case no repaint
        // happens. Result and error states advance on any digit, so the message stays on screen
        // until the player presses one.
        switch (gameStatus) {
          case STATE_TITLE:
              // Any digit leaves the title screen.
              gameStatus = STATE_COMMAND;
              break;
          case STATE_COMMAND:
              // Keys other than 1 and 2 keep the command prompt as it is.
              if (key == 1) {
                  gameStatus = STATE_MOVE;
              } else if (key == 2) {
                  gameStatus = STATE_ATTACK;
              }
              break;
              
          case STATE_MOVE:
              // Keys 0 and 5 map to -1, which keeps the MOVE state so the player can choose again.
              direction = getDirection(key);
              if (direction >= 0) {
                  // If the Ship rejects the direction, the error state shows the refused cell,
                  // using the same direction value.
                  if (myShip.isMovable(direction)) {
                      gameStatus = STATE_MOVE_CONFIRM;
                  } else {
                      gameStatus = STATE_MOVE_ERROR;
                  }
              }
              break;
          case STATE_MOVE_CONFIRM:
              if (key == 1) {
                  // The engine is told only the direction of the move, not the new cell, matching
                  // the help text saying that only the bearing of a move is known.
                  myShip.move(direction);
                  enemy.setOtherMove(direction);
                  gameStatus = STATE_MOVE_RESULT;
              } else if (key == 9) {
                  gameStatus = STATE_COMMAND;
              }
              break;
          case STATE_MOVE_ERROR:
              gameStatus = STATE_COMMAND;
              break;
          case STATE_MOVE_RESULT:
              // The enemy's turn runs on the key press after the move result is shown, so the
              // player reads the result first.
              gameStatus = thinkEnemy();
              break;
              
          case STATE_ATTACK:
              direction = getDirection(key);
              if (direction >= 0) {
                  if (myShip.isAttackable(direction)) {
                      gameStatus = STATE_ATTACK_CONFIRM;
                  } else {
                      gameStatus = STATE_ATTACK_ERROR;
                  }
              }
              break;
          case STATE_ATTACK_CONFIRM:
              if (key == 1) {
                  // The enemy engine is told the targeted cell. The player's ship has not moved,
                  // so getPosX/getPosY still give that cell.
                  int result = myShip.attackAt(direction, enemyShip);
                  enemy.setOtherAttack(myShip.getPosX(direction), myShip.getPosY(direction));
                  // 2: 命中, 1: かすり, それ以外: 外れ
                  if (result == Ship.ATTACK_HIT) {
                      // The Ship's result constants are mapped one to one onto the three player
                      // attack states.
                      gameStatus = STATE_ATTACK_HIT;
                  } else if (result == Ship.ATTACK_NEARMISS) {
                      gameStatus = STATE_ATTACK_NEARMISS;
                  } else {
                      gameStatus = STATE_ATTACK_MISS;
                  }
              } else if (key == 9) {
                  gameStatus = STATE_COMMAND;
              }
              break;
          case STATE_ATTACK_ERROR:
              gameStatus = STATE_COMMAND;
              break;
          case STATE_ATTACK_MISS:
          case STATE_ATTACK_NEARMISS:
              // A miss or near miss hands the turn to the enemy engine on this key press.
              gameStatus = thinkEnemy();
              break;
          case STATE_ATTACK_HIT:
              // A hit ends the game: the hit message shows first, and the next key shows the win
              // banner.
              gameStatus = STATE_WIN;
              break;
              
          case STATE_ENEMY_MOVE:
              // After any enemy move or non-fatal shot, control returns to the player's command
              // prompt.
              gameStatus = STATE_COMMAND;
              break;
          case STATE_ENEMY_ATTACK_MISS:
          case STATE_ENEMY_ATTACK_NEARMISS:
              gameStatus = STATE_COMMAND;
              break;
          case STATE_ENEMY_ATTACK_HIT:
              // An enemy hit shows the hit message first; the following key shows the lose banner.
              gameStatus = STATE_LOSE;
              break;
              
          case STATE_WIN:
          case STATE_LOSE:
              // initGame reseeds, places both ships again and resets the engine, so the next game
              // starts fresh from the title.
              initGame();
              gameStatus = STATE_TITLE;
              break;
          default:
              // An unrecognised state recovers to the command prompt on the next digit.
              gameStatus = STATE_COMMAND;
              break;
        }
        
        // 状態が変化したら再描画します
        if (prevGameStatus != gameStatus) {
            // Repainting only on a change means rejected keys, such as 3 at the command prompt,
            // cause no redraw.
            repaint();
        }
    }

    /*
     * テンキーを方向に変換します
     * 7 0 1
     *  \|/
     * 6-+-2
     *  /|\
     * 5 4 3
     */
    private int getDirection(int key) {
        // Index is the key digit and the value is the direction numbered clockwise from 0 as in
        // the diagram, laid out like a phone keypad with 1-2-3 on top; for example key 2 gives 0,
        // key 9 gives 3 and key 4 gives 6. Keys 0 and 5 give -1, meaning no direction, and the
        // length check returns -1 for any key past 9.
        int[] table = { -1, 7, 0, 1, 6, -1, 2, 5, 4, 3 };
        if (key >= table.length) {
            return -1;
        } else {
            return table[key];
        }
    }

    /**
     * 画面を描画します
     * 
     * @param g グラフィックコンテキスト
     */
    protected void paint(Graphics g) {
    	// 背景を塗りつぶします
    	g.setColor(COLOR_BACKGROUND);
    	// Clearing the whole canvas first is needed because every call redraws everything from the
    	// current state.
    	g.fillRect(0, 0, getWidth(), getHeight());
    	
        // 上下に線を引きます
        g.setColor(COLOR_DEFAULT);
        g.drawLine(0, 0, getWidth(), 0);
        g.drawLine(0, getHeight()-1, getWidth(), getHeight()-1);
        
        // タイトルを表示します
        Font fontTitle = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(fontTitle);
        g.setColor(COLOR_DEFAULT);
        // The title comes from the MIDlet-Name and MIDlet-Version application properties, and a
        // rule is drawn just under the font height.
        g.drawString( midlet.getAppProperty("MIDlet-Name") + " Ver " + midlet.getAppProperty("MIDlet-Version"), 2, 2, Graphics.TOP | Graphics.LEFT);
        g.drawLine(2, 3+fontTitle.getHeight(), getWidth()-2, 3+fontTitle.getHeight());
        
        // 5x5の画面です
        final int SCREEN_SIZE = 5;
        // The board is 5 cells of 25 px starting at (53, 45), so it spans x 53 to 178 and y 45 to
        // 170; text and markers below rely on these values.
        final int CELL_SIZE = 25;
        final int MARGIN_TOP = 45;
        final int MARGIN_LEFT = 53;
        
        g.setColor(COLOR_DEFAULT);
        for (int y=0; y<SCREEN_SIZE; y++) {
            for (int x=0; x<SCREEN_SIZE; x++) {
                g.drawRect(MARGIN_LEFT + x*CELL_SIZE, MARGIN_TOP + y*CELL_SIZE, CELL_SIZE, CELL_SIZE);
            }
        }
        
        // デバッグモードなら、推測しているエリアの盤面を表示します
        if (isDebug) {
            for (int y=0; y<SCREEN_SIZE; y++) {
                for (int x=0; x<SCREEN_SIZE; x++) {
                    // A filled cell covers its top and left grid lines, so the border is drawn
                    // again after each cell to keep the grid visible.
                    if (enemy.getForecast(x, y)) {
                        g.setColor(COLOR_FORECAST);
                        g.fillRect(MARGIN_LEFT + x*CELL_SIZE, MARGIN_TOP + y*CELL_SIZE, CELL_SIZE, CELL_SIZE);
                    }
                    g.setColor(COLOR_DEFAULT);
                    g.drawRect(MARGIN_LEFT + x*CELL_SIZE, MARGIN_TOP + y*CELL_SIZE, CELL_SIZE, CELL_SIZE);
                }
            }
        }
        
        // 座標を表示します
        Font fontCoord = Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(fontCoord);
        // While choosing a move or target, each neighbour cell on the board is labelled with the
        // key that selects it; cmdNum is indexed by direction and reverses the getDirection table,
        // so direction 0 shows "2". Neighbours off the board get no label.
        if (gameStatus == STATE_MOVE || gameStatus == STATE_ATTACK) {
            String[] cmdNum = { "2", "3", "6", "9", "8", "7", "4", "1" };
            for (int i=0; i<8; i++) {
                
                // 各方向の移動先の座標を取得します
                int px = myShip.getPosX(i);
                int py = myShip.getPosY(i); 
                
                if (0 <= px && px < SCREEN_SIZE) {
                    if (0 <= py && py < SCREEN_SIZE) {
                        g.drawString(cmdNum[i],
                                MARGIN_LEFT + px * CELL_SIZE + CELL_SIZE/2,
                                MARGIN_TOP + py * CELL_SIZE + (CELL_SIZE - fontCoord.getHeight())/2,
                                Graphics.TOP | Graphics.HCENTER);
                    }
                }
            }
        } else {
            // Outside those states, column numbers 1 to 5 are drawn above the grid and row numbers
            // to its left, 1-based as in the messages.
            g.setColor(COLOR_DEFAULT);
            for (int x=0; x<SCREEN_SIZE; x++) {
                g.drawString(String.valueOf(x+1),
                        MARGIN_LEFT + CELL_SIZE/2 + x * CELL_SIZE,
                        MARGIN_TOP - fontCoord.getHeight() - 1,
                        Graphics.TOP | Graphics.HCENTER);
            }
            g.setColor(COLOR_DEFAULT);
            for (int y=0; y<SCREEN_SIZE; y++) {
                g.drawString(String.valueOf(y+1),
                        MARGIN_LEFT - fontCoord.stringWidth(String.valueOf(y+1)) - 4,
                        MARGIN_TOP + y * CELL_SIZE + CELL_SIZE/3,
                        Graphics.TOP | Graphics.LEFT);
            }
        }
        
        // 敵キャラを描画します
        if (isDebug
                || gameStatus == STATE_ENEMY_ATTACK_HIT
                || gameStatus == STATE_ATTACK_HIT
                || gameStatus == STATE_WIN
                || gameStatus == STATE_LOSE) {
            // The enemy is revealed only in debug mode or once a hit decides the game. Its 12 px
            // circle starts 9 px into the cell (3*25/8 in integer maths), while the player's
            // starts 6 px in, so both stay visible if they share a cell.
            g.setColor(COLOR_ENEMY);
            g.fillArc(MARGIN_LEFT + enemyShip.posX*CELL_SIZE + 3*CELL_SIZE/8,
                    MARGIN_TOP + enemyShip.posY*CELL_SIZE + 3*CELL_SIZE/8,
                    4*CELL_SIZE/8, 4*CELL_SIZE/8, 0, 360);
        }
        
        // 自艦を描画します
        g.setColor(COLOR_YOU);
        g.fillArc(MARGIN_LEFT + myShip.posX*CELL_SIZE + 2*CELL_SIZE/8,
                MARGIN_TOP + myShip.posY*CELL_SIZE + 2*CELL_SIZE/8,
                4*CELL_SIZE/8, 4*CELL_SIZE/8, 0, 360);
        
        // 敵艦の攻撃位置
        if (enemyShip.attackX >= 0) {
            // A negative attackX is treated as no shot fired yet, so no marker is drawn.
            g.setColor(COLOR_ENEMY);
            // Concentric rings of 12 px and 6 px, both centered about 15 px into the cell. The
            // player's rings below use the same sizes centered about 12 px in.
            g.drawArc(MARGIN_LEFT + enemyShip.attackX*CELL_SIZE + 3*CELL_SIZE/8,
                    MARGIN_TOP + enemyShip.attackY*CELL_SIZE + 3*CELL_SIZE/8,
                    4*CELL_SIZE/8, 4*CELL_SIZE/8, 0, 360);
            g.drawArc(MARGIN_LEFT + enemyShip.attackX*CELL_SIZE + 4*CELL_SIZE/8,
                    MARGIN_TOP + enemyShip.attackY*CELL_SIZE + 4*CELL_SIZE/8,
                    2*CELL_SIZE/8, 2*CELL_SIZE/8, 0, 360);
        }
        
        // 自艦の攻撃位置
        if (myShip.attackX >= 0) {
            // Same ring sizes as the enemy's marker, shifted 3 px up and left to match the
            // player's circle.
            g.setColor(COLOR_YOU);
            g.drawArc(MARGIN_LEFT + myShip.attackX*CELL_SIZE + 2*CELL_SIZE/8,
                    MARGIN_TOP + myShip.attackY*CELL_SIZE + 2*CELL_SIZE/8,
                    4*CELL_SIZE/8, 4*CELL_SIZE/8, 0, 360);
            g.drawArc(MARGIN_LEFT + myShip.attackX*CELL_SIZE + 3*CELL_SIZE/8,
                    MARGIN_TOP + myShip.attackY*CELL_SIZE + 3*CELL_SIZE/8,
                    2*CELL_SIZE/8, 2*CELL_SIZE/8, 0, 360);
        }
        
        // 直前のカーソルの表示
        if (gameStatus == STATE_ATTACK_CONFIRM
                || gameStatus == STATE_MOVE_CONFIRM) {
            // The confirm screens preview the choice: a 6 px dot in the target cell and a line
            // from the centre of the ship's cell to the centre of the target's, both from the
            // direction stored in the previous state.
            g.setColor(COLOR_YOU);
            g.fillArc(
                    MARGIN_LEFT + myShip.getPosX(direction)*CELL_SIZE + 3*CELL_SIZE/8,
                    MARGIN_TOP + myShip.getPosY(direction)*CELL_SIZE + 3*CELL_SIZE/8,
                    2*CELL_SIZE/8, 2*CELL_SIZE/8, 0, 360);
            g.drawLine(MARGIN_LEFT + (myShip.posX)*CELL_SIZE + CELL_SIZE/2,
                    MARGIN_TOP + (myShip.posY)*CELL_SIZE + CELL_SIZE/2,
                    MARGIN_LEFT + (myShip.getPosX(direction))*CELL_SIZE + CELL_SIZE/2,
                    MARGIN_TOP + (myShip.getPosY(direction))*CELL_SIZE + CELL_SIZE/2);
        }
        
        // ゲームテキスト
        String str[] = new String[5];
        String keyGuide;
        int textColor;
        
        switch (gameStatus) {
          case STATE_COMMAND:
              textColor = COLOR_YOU;
              str[0] = "艦長、指令をどうぞ";
              str[1] = "1) 移動";
              str[2] = "2) 魚雷発射";
              str[3] = null;
              keyGuide = "指令を入力してください:(1,2)";
              break;
          case STATE_MOVE:
              textColor = COLOR_YOU;
              str[0] = "どこに移動しますか？";
              str[1] = null;
              keyGuide = "移動先を入力してください:(1-9)";
              break;
              
          case STATE_MOVE_CONFIRM:
              textColor = COLOR_YOU;
              // Grid coordinates are 0-based internally and shown 1-based, so cell (0, 2) appears
              // as 座標(1,3).
              str[0] = "座標(" + (myShip.getPosX(direction)+1) + "," + (myShip.getPosY(direction)+1) + ")に移動します";
              str[1] = "1) 移動";
              str[2] = "9) キャンセル";
              str[3] = null;
              keyGuide = "指令を入力してください:(1,9)";
              break;
              
          case STATE_MOVE_ERROR:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.getPosX(direction)+1) + "," + (myShip.getPosY(direction)+1) + ")には移動できません";
              str[1] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;
              
          case STATE_MOVE_RESULT:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.posX + 1) + "," + (myShip.posY + 1) + ")に移動しました";
              str[1] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;
              
          case STATE_ATTACK:
              textColor = COLOR_YOU;
              str[0] = "どこに魚雷を発射しますか？";
              str[1] = null;
              keyGuide = "攻撃位置をを入力してください:(1-9)";
              break;
              
          case STATE_ATTACK_CONFIRM:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.getPosX(direction)+1) + "," + (myShip.getPosY(direction)+1) + ")に魚雷を発射します";
              str[1] = "1) 魚雷発射";
              str[2] = "9) キャンセル";
              str[3] = null;
              keyGuide = "指令を入力してください:(1,9)";
              break;
              
          case STATE_ATTACK_ERROR:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.getPosX(direction)+1) + "," + (myShip.getPosY(direction)+1) + ")には魚雷を発射できません";
              str[3] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;
              
          case STATE_ATTACK_MISS:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.attackX + 1) + "," + (myShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "魚雷は大きく外れました";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ATTACK_NEARMISS:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.attackX + 1) + "," + (myShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "敵艦にかすりました";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ATTACK_HIT:
              textColor = COLOR_YOU;
              str[0] = "座標(" + (myShip.attackX + 1) + "," + (myShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "敵艦に命中!!";
              str[2] = "敵艦を撃沈しました";
              str[3] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ENEMY_MOVE:
              String[] direcName = { "北", "北東", "東", "南東", "南", "南西", "西", "北西" };
              textColor = COLOR_ENEMY;
              // getlastDirection indexes direcName, which lists bearings in the same clockwise
              // order as getDirection's numbers, starting from north at 0.
              str[0] = "敵艦は" + direcName[enemyShip.getlastDirection()] + "に移動しました";
              str[1] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ENEMY_ATTACK_MISS:
              textColor = COLOR_ENEMY;
              str[0] = "敵艦、座標(" + (enemyShip.attackX + 1) + "," + (enemyShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "魚雷は大きく外れました";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ENEMY_ATTACK_NEARMISS:
              textColor = COLOR_ENEMY;
              str[0] = "敵艦、座標(" + (enemyShip.attackX + 1) + "," + (enemyShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "魚雷は自艦にかすりました";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_ENEMY_ATTACK_HIT:
              textColor = COLOR_ENEMY;
              str[0] = "敵艦、座標(" + (enemyShip.attackX + 1) + "," + (enemyShip.attackY + 1) + ")に魚雷発射!!";
              str[1] = "魚雷が自艦に命中!!";
              str[2] = "あなたの艦は撃沈しました";
              str[3] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_WIN:
              textColor = COLOR_YOU;
              // An empty first line pushes the banner down one text line.
              str[0] = "";
              str[1] = "※※※ YOU WIN!! ※※※";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          case STATE_LOSE:
              textColor = COLOR_ENEMY;
              str[0] = "";
              str[1] = "※※※ YOU LOSE!! ※※※";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;
              
          case STATE_TITLE:
              textColor = COLOR_DEFAULT;
              str[0] = "";
              str[1] = "※※※ GAME START ※※※";
              str[2] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;

          default:
              textColor = COLOR_DEFAULT;
              // An unknown state shows its numeric code so it can be spotted on screen.
              str[0] = "未定義ステータス(" + gameStatus + ")";
              str[1] = null;
              keyGuide = "キーを押してください:(0-9)";
              break;
        }

        // ゲームテキスト
        Font fontText = Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
        g.setFont(fontText);
        g.setColor(textColor);
        for (int i=0; i<str.length; i++) {
            if (str[i] != null) {
                // Line i is drawn at 170 + fontHeight*(i+1), so the first message starts one line
                // below the bottom of the board.
                g.drawString(str[i], 4, MARGIN_TOP + CELL_SIZE*SCREEN_SIZE + fontText.getHeight()*(i+1), Graphics.TOP | Graphics.LEFT);
            } else {
                break;
            }
        }
        
        // キーガイド
        g.setColor(COLOR_DEFAULT);
        // The key guide is anchored to the bottom edge of the canvas, so its position follows the
        // screen height rather than the board.
        g.drawString(keyGuide, 4, getHeight()-2, Graphics.BOTTOM | Graphics.LEFT);
        
    }

    /**
     * 敵の思考を読み込みます
     */
    private int thinkEnemy() {
        // Starting from STATE_COMMAND means an engine result outside the four listed codes hands
        // the turn straight back to the player.
        int state = STATE_COMMAND;
        // 0: 外れ, 1: かすり, 2: 命中, 3: 移動
        switch (enemy.think(enemyShip, myShip)) {
          case Enemy.RESULT_ATTACK_MISS:
              state = STATE_ENEMY_ATTACK_MISS;
              break;
          case Enemy.RESULT_ATTACK_NEARMISS:
              state = STATE_ENEMY_ATTACK_NEARMISS;
              break;
          case Enemy.RESULT_ATTACK_HIT:
              state = STATE_ENEMY_ATTACK_HIT;
              break;
          case Enemy.RESULT_MOVE:
              state = STATE_ENEMY_MOVE;
              break;
        }
        return state;
    }

    /**
     * ヘルプを表示します
     */
    private void displayHelp() {
        // With a FOREVER timeout the Alert stays until the user dismisses it, and
        // Display.setCurrent with an Alert returns to the canvas afterwards, with the game state
        // unchanged.
        Alert alert = new Alert(midlet.getAppProperty("MIDlet-Name") + " ゲーム説明");
        alert.setTimeout(Alert.FOREVER);
        alert.setString(
                "【概要】\n" +
                "あなたが率いる潜水艦は敵軍の潜水艦と交戦状態に入りました。" +
                "より早く敵艦の位置を推測し敵艦を撃沈するのが、" +
                "このゲームの目的です。\n" +
                "\n" +
                "【ゲームの流れ】\n" +
                "ターン交代制で進行します。それぞれ「移動」「魚雷発射」を繰り返し、" +
                "どちらかの潜水艦が撃沈したところでゲームが終了します。\n" +
                "\n" +
                "【画面説明】\n" +
                "マス目　　海域です\n" +
                "青丸　　　自艦の位置です\n" +
                "青二重丸　自艦の攻撃位置です\n" +
                "赤丸　　　敵艦の位置です\n" +
                "赤二重丸　敵艦の攻撃位置です\n" +
                "\n" +
                "【移動】\n" +
                "隣接する海域に潜水艦を移動します。敵艦の移動は方角のみ知ることができます。\n" +
                "\n" +
                "【魚雷発射】\n" +
                "隣接する海域に魚雷を発射します。攻撃の結果により、以下のようにメッセージが変化します。\n" +
                "「命中!!」\n" +
                "・攻撃が命中した\n" +
                "「かすりました」\n" +
                "・敵艦の周囲一マスの海域に着弾\n" +
                "「魚雷は大きく外れました」\n" +
                "・敵艦から離れた海域に着弾\n");
        
        // ディスプレイに切り替えます
        Display.getDisplay(midlet).setCurrent(alert);
    }
}
