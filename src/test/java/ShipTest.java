import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;

/**
 * Ship's rules beside the attack, which the game's torpedo job runs through.
 */
public class ShipTest {

    @Test
    public void moveRefusesACellOffTheBoard() {
        Ship ship = new Ship();
        ship.init(0, 4);
        assertFalse(ship.move(5));
        assertEquals(0, ship.posX);
        assertEquals(4, ship.posY);
        assertEquals(-1, ship.getlastDirection());
    }
}
