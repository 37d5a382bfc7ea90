import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Vector;

public class DBConnect{

    private static Connection con;

    private final static String MYSQL_DRIVER = "org.gjt.mm.mysql.Driver";
    private final static String MYSQL_URL = "jdbc:mysql://localhost/e_shoestore";

    private static void closeDB(Connection conn) throws SQLException {
	conn.close();
    }

    public static void execSQLquery(String query) {
        try {  
            con = openDB();
            Statement stmt = con.createStatement();
            stmt.executeUpdate(query);
            stmt.close();
            closeDB(con);
        } catch (SQLException e) {
            e.printStackTrace();  
            System.out.println("<br><br>");
            System.out.println("<br>SQLException: " + e.getMessage());
            System.out.println("<br>SQLState:     " + e.getSQLState());
            System.out.println("<br>ErrorCode:    " + e.getErrorCode());
            System.exit (1);
        }
    }

    /**
     *  Method Description: the database is queried and the results are saved into a string
     *  Pre: the database is up and the query will be processed
     *  Post: the database will be closed and the results will be returned in a string
     *
     *  @return string
     */
    public static String execSQLquery(String query, int column) {

        String temp = new String("");

        try {  
            con = openDB();
            Statement stmt = con.createStatement();
            ResultSet result = stmt.executeQuery(query);

            if (result.next() && result.getString(column) != null) // if the query is not empty and its value not NULL
                temp = new String(result.getString(column));

            stmt.close();
            result.close();
            closeDB(con);
        } catch (SQLException e) {
            e.printStackTrace();  
            System.out.println("<br><br>");
            System.out.println("<br>SQLException: " + e.getMessage());
            System.out.println("<br>SQLState:     " + e.getSQLState());
            System.out.println("<br>ErrorCode:    " + e.getErrorCode());
            System.exit (1);
        }

        return temp;
    }

    /**
     *  same as execSQLquery(String, int), but binds the given values to the
     *  '?' placeholders of the query instead of splicing them into its text
     *
     *  @return string
     */
    public static String execSQLquery(String query, int column, String[] params) {

        String temp = new String("");

        try {  
            con = openDB();
            PreparedStatement stmt = con.prepareStatement(query);
            for (int i = 0; i < params.length; i++)
                stmt.setString(i + 1, params[i]);
            ResultSet result = stmt.executeQuery();

            if (result.next()) // if the query is not empty
                temp = new String(result.getString(column));

            stmt.close();
            result.close();
            closeDB(con);
        } catch (SQLException e) {
            e.printStackTrace();  
            System.out.println("<br><br>");
            System.out.println("<br>SQLException: " + e.getMessage());
            System.out.println("<br>SQLState:     " + e.getSQLState());
            System.out.println("<br>ErrorCode:    " + e.getErrorCode());
            System.exit (1);
        }

        return temp;
    }

    public static Vector execSQLquery(String query, String column) {

        Vector temp = new Vector();

        try {  
            con = openDB();
            Statement stmt = con.createStatement();
            ResultSet result = stmt.executeQuery(query);

            while (result.next()) // collect every row of the column
                temp.addElement(result.getString(column));

            stmt.close();
            result.close();
            closeDB(con);
        } catch (SQLException e) {
            e.printStackTrace();  
            System.out.println("<br><br>");
            System.out.println("<br>SQLException: " + e.getMessage());
            System.out.println("<br>SQLState:     " + e.getSQLState());
            System.out.println("<br>ErrorCode:    " + e.getErrorCode());
            System.exit (1);
        }

        return temp;
    }

    private static Connection openDB() throws SQLException {
        try {     
            Class.forName(MYSQL_DRIVER).newInstance(); 
        } catch (Exception e) {
            System.err.println("Unable to load driver.");
            e.printStackTrace();
            System.exit (1);
        }
        return DriverManager.getConnection(MYSQL_URL, "", "");
    }
}
