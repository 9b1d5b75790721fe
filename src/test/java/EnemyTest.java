import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Enemy's forecast of where the player may be.
 */
public class EnemyTest {

    /** The forecast map, y rows of x cells: 1 where the player may be. */
    static String map(Enemy enemy) {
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

    @Test
    public void theForecastFollowsThePlayersMove() {
        Enemy enemy = new Enemy();
        enemy.init();
        enemy.setOtherAttack(1, 1);
        assertEquals("11100/10100/11100/00000/00000", map(enemy));
        enemy.setOtherMove(0);
        assertEquals("10100/11100/00000/00000/00000", map(enemy));
        enemy.setOtherMove(3);
        assertEquals("00000/01010/01110/00000/00000", map(enemy));
    }
}
