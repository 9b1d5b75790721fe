import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

/**
 * Enemy's forecast of where the player may be.
 */
public class EnemyTest {

    /** The forecast map, y rows of x cells: 1 where the player may be. */
    private static String map(Enemy enemy) {
        StringBuffer rows = new StringBuffer();
        for (int y = 0; y < Area.getHeight(); y++) {
            if (y > 0) {
                rows.append('/');
            }
            for (int x = 0; x < Area.getWidth(); x++) {
                rows.append(enemy.getForecast(x, y) ? '1' : '0');
            }
        }
        return rows.toString();
    }

    private static Enemy afterPlayerFiredAt(int x, int y) {
        Enemy enemy = new Enemy();
        enemy.init();
        enemy.setOtherAttack(x, y);
        return enemy;
    }

    /** The enemy's map after its turn from (enemyX, enemyY), the player at (2,2) having fired at (2,1). */
    private static String afterEnemyTurn(int enemyX, int enemyY, long seed, int result) {
        Enemy enemy = afterPlayerFiredAt(2, 1);
        enemy.rnd = new Random(seed);
        Ship player = new Ship();
        player.init(2, 2);
        Ship own = new Ship();
        own.init(enemyX, enemyY);
        assertEquals(result, enemy.think(own, player));
        return map(enemy);
    }

    @Test
    public void theForecastFollowsThePlayersMove() {
        Enemy enemy = afterPlayerFiredAt(1, 1);
        assertEquals("11100/10100/11100/00000/00000", map(enemy));
        enemy.setOtherMove(0);
        assertEquals("10100/11100/00000/00000/00000", map(enemy));
        enemy.setOtherMove(3);
        assertEquals("00000/01010/01110/00000/00000", map(enemy));
    }

    @Test
    public void itsOwnTorpedoNarrowsTheForecast() {
        // A miss at (3,0) clears the cells around it.
        assertEquals("01000/01000/01110/00000/00000", afterEnemyTurn(4, 0, 11, Ship.ATTACK_MISS));
        // A near miss at (3,1) keeps only its neighbours.
        assertEquals("00110/00000/00110/00000/00000", afterEnemyTurn(4, 0, 5, Ship.ATTACK_NEARMISS));
        // A hit at (2,2) keeps only that cell.
        assertEquals("00000/00000/00100/00000/00000", afterEnemyTurn(3, 3, 11, Ship.ATTACK_HIT));
    }
}
