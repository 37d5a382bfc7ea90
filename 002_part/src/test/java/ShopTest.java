/*
 * Runs the shop's command-line programs end to end, each in a child JVM whose working directory is
 * a fresh temp folder holding an empty cart file. Before each test the inv, size_qty and customer
 * tables are emptied through DBConnect and reloaded with two shoes. Every run must exit with 0 and
 * print a page starting with a Content-type line; the tests then read the cart file or query the
 * database to check the effect.
 */
import static org.junit.Assert.*;

import java.io.File;
import java.io.FileWriter;
import java.nio.file.Files;
import org.junit.Before;
import org.junit.Test;

/* Runs the shop programs as their users do, in a folder holding a cart file,
   against the e_shoestore database made by 002_part/db/setup.sh; each test
   first empties its tables and loads two shoes. */

public class ShopTest {

	/**
	 * Item key as name#brand#style#closure#price; cart keys add size and quantity and end in '#'.
	 */
	static final String AIR_MAX = "Air Max#Nike#casual#lace#59.99";
	/**
	 * Customer fields, form-encoded, passed to UpdateDB as one argument.
	 */
	static final String ANN = "first_name=Ann&last_name=Lee&addr=1 Main St&city=Springfield&state=IL&zip=62701";
	File dir;

	@Before
	public void resetShop() throws Exception {
		DBConnect.execSQLquery("DELETE FROM inv");
		DBConnect.execSQLquery("DELETE FROM size_qty");
		DBConnect.execSQLquery("DELETE FROM customer");
		DBConnect.execSQLquery("INSERT INTO inv VALUES ('Air Max','Nike','casual','lace',59.99)," +
				"('Trail One','New Balance','sport','slip on',80.00)");
		DBConnect.execSQLquery("INSERT INTO size_qty VALUES ('Air Max',9.5,3),('Trail One',10,1)");
		dir = Files.createTempDirectory("shop").toFile();
		new FileWriter(new File(dir, "cart")).close();
	}

	String run(String... args) throws Exception {
		// The child uses this JVM and class path, so it finds the same programs and DBConnect.
		String[] cmd = new String[args.length + 3];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 3, args.length);
		// Error output is merged in, so a stack trace shows in the assertion message; all output
		// is read before waitFor.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		assertEquals(out, 0, p.waitFor());
		assertTrue(out, out.startsWith("Content-type: text/html"));
		return out;
	}

	String cart() throws Exception {
		return new String(Files.readAllBytes(new File(dir, "cart").toPath()));
	}

	@Test
	public void searchListsChoicesAndMatches() throws Exception {
		// Underscores stand for spaces: slip_on and New_Balance match 'slip on' and 'New Balance',
		// and the match's value keeps the underscores.
		String page = run("eShoeFrame", "sport", "slip_on", "New_Balance");
		assertTrue(page.contains("<option value=\"casual\">casual</option>"));
		assertTrue(page.contains("<option value=\"New Balance\">New Balance</option>"));
		assertTrue(page.contains("value=\"Trail One#New_Balance#sport#slip_on#80.00\""));
		assertFalse(page.contains("NO MATCHES"));
		assertTrue(page.contains("<option selected value=\"\">--Select--</option>"));
		assertTrue(run("eShoeFrame", "sport", "lace", "Nike").contains("[ NO MATCHES ]"));
		// No arguments yields no matches rather than the whole stock.
		assertTrue(run("eShoeFrame").contains("[ NO MATCHES ]"));
	}

	@Test
	public void cartAddsMergesAndLowersLines() throws Exception {
		run("Cart", AIR_MAX, "9.5", "1");
		String page = run("Cart", AIR_MAX, "9.5", "2");
		// The same item and size added again merges into one line, 1 + 2 = 3; fields are
		// tab-separated and the line ends in a tab.
		assertEquals("Air Max\tNike\tcasual\tlace\t59.99\t9.5\t3\t\n", cart());
		assertTrue(page.contains("value=\"Air Max#Nike#casual#lace#59.99#9.5#3#\""));
		run("Cart", "Trail One#New_Balance#sport#slip_on#80.00", "10.0", "1");
		assertTrue(run("Cart").contains("<td align=\"center\">New Balance</td>"));
		// A cart key alone lowers that line by one, 3 to 2.
		run("Cart", "Air Max#Nike#casual#lace#59.99#9.5#3#");
		assertTrue(cart().startsWith("Air Max\tNike\tcasual\tlace\t59.99\t9.5\t2\t\n"));
		// Lowering a quantity of 1 drops the line; this key has spaces and 80.0 where the search
		// page used underscores and 80.00.
		run("Cart", "Trail One#New Balance#sport#slip on#80.0#10.0#1#");
		assertFalse(cart().contains("Trail One"));
	}

	@Test
	public void cartRefusesBadQuantities() throws Exception {
		// Zero, a non-number and 4 against a stock of 3 are each refused and leave the cart empty.
		String[] bad = {"0", "two", "4"};
		for (int i = 0; i < bad.length; i++)
			assertTrue(bad[i], run("Cart", AIR_MAX, "9.5", bad[i]).contains("ERROR with quantity chosen"));
		assertEquals("", cart());
		run("Cart", AIR_MAX, "9.5", "2");
		// With 2 already in the cart, 2 more would pass the stock of 3, so the cart keeps its 2.
		assertTrue(run("Cart", AIR_MAX, "9.5", "2").contains("ERROR with quantity chosen"));
		assertEquals("Air Max\tNike\tcasual\tlace\t59.99\t9.5\t2\t\n", cart());
	}

	@Test
	public void checkOutListsTheCartAndAsksForTheCustomer() throws Exception {
		run("Cart", AIR_MAX, "9.5", "2");
		String page = run("CheckOut");
		assertTrue(page.contains("<td align=\"center\">Air Max</td>"));
		assertTrue(page.contains("<td align=\"center\">59.99</td>"));
		assertTrue(page.contains("name=\"zip\""));
		assertTrue(page.contains("name=\"card_type\""));
		assertTrue(page.contains("name=\"card_number\""));
	}

	@Test
	public void updateDbStoresCustomersLowersStockAndEmptiesCart() throws Exception {
		run("Cart", AIR_MAX, "9.5", "2");
		assertTrue(run("UpdateDB", ANN).contains("Transaction completed successfully."));
		assertEquals("", cart());
		assertEquals("1", DBConnect.execSQLquery("SELECT qty FROM size_qty WHERE name='Air Max'", 1));
		run("UpdateDB", "first_name=Bob&last_name=Ray&addr=2 Oak&city=Austin&state=TX&zip=73301");
		// Ann again adds no row: the count stays 2, with custIDs 1 and 2 in order of first
		// purchase.
		run("UpdateDB", ANN);
		assertEquals("2", DBConnect.execSQLquery("SELECT COUNT(*) FROM customer", 1));
		assertEquals("1", DBConnect.execSQLquery("SELECT custID FROM customer WHERE first_name='Ann'", 1));
		assertEquals("2", DBConnect.execSQLquery("SELECT custID FROM customer WHERE first_name='Bob'", 1));
	}
}
