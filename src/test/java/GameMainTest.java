/*
 * Drives the game through MicroEmulator's headless mode. start launches the Submarine MIDlet and
 * waits for the GameMain screen. Each test then feeds digit keys to that screen and reads its
 * state, its two ships and the enemy's forecast. place fixes both ships and seeds the enemy's
 * Random, so the enemy's choices repeat from run to run. command finds the soft-key commands
 * through reflection, so help and exit can run through commandAction as the soft keys would.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

import org.junit.Before;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The game's jobs, each from the MIDlet as MicroEmulator's headless mode starts it, with the
 * suite's MIDlet attributes.
 */
public class GameMainTest {

    /**
     * Both fields are set anew on each call to start; game is the first screen the MIDlet shows.
     */
    Submarine midlet;
    GameMain game;

    @Before
    public void start() throws Exception {
        // The emulator keeps record stores in memory, loads the MIDlet with the system class
        // loader, and reads the suite attributes from the manifest; the help title later shows the
        // suite name from there.
        Headless.main(new String[] { "--rms", "memory", "--appclassloader", "system", "--quiet",
                "Submarine", "--propertiesjad", "src/main/manifest/MANIFEST.MF" });
        midlet = (Submarine) MIDletBridge.getCurrentMIDlet();
        game = (GameMain) shown(GameMain.class);
    }

    /** What the Display shows once it is of this type; the Display switches a moment later. */
    private Displayable shown(Class type) throws InterruptedException {
        // Polls at most 100 times, 50 ms apart, which is about five seconds. If the type never
        // shows, the current screen is returned anyway, and the caller's cast then fails the test.
        for (int i = 0; i < 100 && !type.isInstance(Display.getDisplay(midlet).getCurrent()); i++) {
            Thread.sleep(50);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Places the ships and gives the enemy a seeded Random. */
    private void place(int myX, int myY, int enemyX, int enemyY, long seed) {
        game.myShip.init(myX, myY);
        game.enemyShip.init(enemyX, enemyY);
        // A fixed seed makes the enemy's random choices the same on every run, and the enemy
        // test's expected states and maps depend on that.
        game.enemy.rnd = new Random(seed);
    }

    private void keys(String digits) {
        for (int i = 0; i < digits.length(); i++) {
            // Each char is passed as its key code. In MIDP the digit keys' codes are those of the
            // characters '0' to '9', and '#' works the same way.
            game.keyPressed(digits.charAt(i));
        }
    }

    /** The command that the game registered under this label, as the soft key carries it. */
    private Command command(String label) throws Exception {
        // getCommands is not public API, so it is looked up and opened by reflection; the emulator
        // returns the screen's commands in a Vector.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(game);
        for (int i = 0; i < commands.size(); i++) {
            Command cmd = (Command) commands.elementAt(i);
            if (cmd.getLabel().equals(label)) {
                return cmd;
            }
        }
        // A label that is not found fails the test here, instead of passing null to commandAction.
        throw new AssertionError("no command " + label);
    }

    @Test
    public void startShowsTheTitleWithBothShipsOnTheBoard() {
        assertSame(game, Display.getDisplay(midlet).getCurrent());
        assertEquals(GameMain.STATE_TITLE, game.gameStatus);
        assertTrue(Area.check(game.myShip.posX, game.myShip.posY));
        assertTrue(Area.check(game.enemyShip.posX, game.enemyShip.posY));
    }

    @Test
    public void aDigitOnTheTitleLeadsToTheCommandPrompt() {
        // '#' is not a digit, so the title stays on screen.
        game.keyPressed('#');
        assertEquals(GameMain.STATE_TITLE, game.gameStatus);
        keys("7");
        assertEquals(GameMain.STATE_COMMAND, game.gameStatus);
    }

    @Test
    public void moveGoesOneCellAndTellsTheEnemy() {
        place(4, 2, 0, 0, 1);
        // 0 leaves the title and 1 opens the move prompt; 5 and 0 then leave the prompt open
        // without choosing a direction.
        keys("01");
        keys("50");
        assertEquals(GameMain.STATE_MOVE, game.gameStatus);
        // Key 6 points off the board from x = 4, so the move is refused; the next key, 3, returns
        // to the command prompt.
        keys("6");
        assertEquals(GameMain.STATE_MOVE_ERROR, game.gameStatus);
        keys("3");
        assertEquals(GameMain.STATE_COMMAND, game.gameStatus);

        // Key 9 at the confirm step cancels the move, so the ship stays at x = 4.
        keys("149");
        assertEquals(GameMain.STATE_COMMAND, game.gameStatus);
        assertEquals(4, game.myShip.posX);

        // Key 4 moves one cell to x = 3 and 1 confirms. The forecast then holds (3,2) but no
        // longer (4,2), the cell just left.
        keys("141");
        assertEquals(GameMain.STATE_MOVE_RESULT, game.gameStatus);
        assertEquals(3, game.myShip.posX);
        assertEquals(2, game.myShip.posY);
        assertTrue(game.enemy.getForecast(3, 2));
        assertFalse(game.enemy.getForecast(4, 2));

        keys("0");
        assertEquals(GameMain.STATE_ENEMY_MOVE, game.gameStatus);
    }

    @Test
    public void torpedoHitsNearMissesOrMisses() throws Exception {
        // Enemy position, then the state that a torpedo fired north from (2,2) at (2,1) leads to.
        int[][] cases = {
            { 4, 4, GameMain.STATE_ATTACK_MISS },
            { 3, 0, GameMain.STATE_ATTACK_NEARMISS },
            { 2, 1, GameMain.STATE_ATTACK_HIT },
        };
        for (int i = 0; i < cases.length; i++) {
            // Each case starts a new MIDlet, so ships and forecast do not carry over from the
            // previous case.
            start();
            place(2, 2, cases[i][0], cases[i][1], 1);
            // 0 leaves the title, the first 2 picks the torpedo and the second 2 aims north; 1
            // then fires.
            keys("022");
            assertEquals(GameMain.STATE_ATTACK_CONFIRM, game.gameStatus);
            keys("1");
            assertEquals(cases[i][2], game.gameStatus);
            // The same three checks hold whatever the result: (1,0), next to the target, stays in
            // the forecast, while the target (2,1) and the farther cell (2,3) drop out.
            assertTrue(game.enemy.getForecast(1, 0));
            assertFalse(game.enemy.getForecast(2, 1));
            assertFalse(game.enemy.getForecast(2, 3));
        }

        start();
        // From y = 0 a torpedo aimed north leaves the board, so the aim is refused before the
        // confirm step.
        place(2, 0, 4, 4, 1);
        keys("022");
        assertEquals(GameMain.STATE_ATTACK_ERROR, game.gameStatus);
    }

    @Test
    public void theEnemyMovesOrFiresAtACellItsForecastHolds() throws Exception {
        // Enemy position, seed, then the enemy's state after the player's torpedo missed at (2,1).
        int[][] cases = {
            { 4, 0, 1, GameMain.STATE_ENEMY_MOVE },
            { 4, 0, 11, GameMain.STATE_ENEMY_ATTACK_MISS },
            { 4, 0, 5, GameMain.STATE_ENEMY_ATTACK_NEARMISS },
            { 3, 3, 11, GameMain.STATE_ENEMY_ATTACK_HIT },
        };
        // Its forecast then: the neighbours of (2,1), less the 3x3 around a miss at (3,0), only the
        // neighbours of a near miss at (3,1), only the cell of a hit at (2,2).
        String[] maps = {
            "01110/01010/01110/00000/00000",
            "01000/01000/01110/00000/00000",
            "00110/00000/00110/00000/00000",
            "00000/00000/00100/00000/00000",
        };
        for (int i = 0; i < cases.length; i++) {
            start();
            place(2, 2, cases[i][0], cases[i][1], cases[i][2]);
            // Enemies at (4,0) and (3,3) are both more than one cell from (2,1), so the player's
            // torpedo misses in every case.
            keys("0221");
            assertEquals(GameMain.STATE_ATTACK_MISS, game.gameStatus);
            keys("0");
            assertEquals(cases[i][3], game.gameStatus);
            assertEquals(maps[i], EnemyTest.map(game.enemy));
            Ship enemyShip = game.enemyShip;
            // After a move, the enemy is one cell from its start in the direction it last moved.
            if (cases[i][3] == GameMain.STATE_ENEMY_MOVE) {
                int direction = enemyShip.getlastDirection();
                assertEquals(cases[i][0] + Area.getDirectionX(direction), enemyShip.posX);
                assertEquals(cases[i][1] + Area.getDirectionY(direction), enemyShip.posY);
            } else {
                // The neighbours of (2,1) that the enemy can reach.
                assertTrue(Math.abs(enemyShip.attackX - 2) <= 1 && Math.abs(enemyShip.attackY - 1) <= 1);
            }
        }
        // The loop ends on the hit case, so one more key ends the game as a loss.
        keys("0");
        assertEquals(GameMain.STATE_LOSE, game.gameStatus);
    }

    @Test
    public void aKeyAfterTheEndStartsANewGame() {
        place(2, 2, 2, 1, 1);
        // The torpedo hits the enemy at (2,1), and the 0 after the hit gives the win.
        keys("02210");
        assertEquals(GameMain.STATE_WIN, game.gameStatus);
        keys("0");
        assertEquals(GameMain.STATE_TITLE, game.gameStatus);
        assertTrue(Area.check(game.myShip.posX, game.myShip.posY));
        // -1 marks that no attack has been made yet, and the all-ones map shows the forecast reset
        // to every cell.
        assertEquals(-1, game.myShip.attackX);
        assertEquals(-1, game.enemyShip.attackX);
        assertEquals("11111/11111/11111/11111/11111", EnemyTest.map(game.enemy));
    }

    @Test
    public void digitKeysMapToTheEightDirections() {
        // Key 1..9, then the direction it selects; 5 selects none.
        int[] directions = { 7, 0, 1, 6, -1, 2, 5, 4, 3 };
        // Every neighbour of (2,2) is on the board, so each of the eight directions reaches the
        // confirm step.
        place(2, 2, 0, 0, 1);
        keys("01");
        for (int key = 1; key <= 9; key++) {
            // direction is reset before each key, so a key that selects nothing reads -1 instead
            // of the previous key's direction.
            game.direction = -1;
            game.keyPressed('0' + key);
            assertEquals(directions[key - 1], game.direction);
            if (game.gameStatus == GameMain.STATE_MOVE_CONFIRM) {
                // 9 cancels the confirm and 1 reopens the move prompt for the next key.
                keys("91");
            }
        }
    }

    @Test
    public void helpShowsTheRulesTitledWithTheSuiteName() throws Exception {
        // The label must match the game's command label exactly. The Alert appears only after the
        // Display switches, which is why the test waits with shown.
        game.commandAction(command("ﾍﾙﾌﾟ"), game);
        Alert help = (Alert) shown(Alert.class);
        assertEquals("Submarine ゲーム説明", help.getTitle());
        assertTrue(help.getString().indexOf("【魚雷発射】") >= 0);
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        game.commandAction(command("終了"), game);
        // After exit, the bridge no longer returns this MIDlet as the current one.
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
    }
}
