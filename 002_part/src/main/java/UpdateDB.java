import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Description: this application is responsible for
 *              updating the inventory database once a purchase has been made
 *              by registered customer. Once the database is updated, then this
 *              application generates a HTML page to inform the customer of
 *              successful completion of purchase. The inventory database is
 *              updated by subtracting the quantity purchased from the quantity
 *              on hand for each purchased item. The customer database is updated
 *              by adding a tuple for a new customer. The content of the cart
 *              is erased after update of the database has been completed.   
 */

public class UpdateDB {
    
    private static Vector shoes; //for storing shoes in a user's shopping cart
    private static String first;  //for storing user's firstname  
    private static String last;   //for storing user's lastname
    private static String addr;   //for storing user's address
    private static String city;  //for storing user's city
    private static String state; //for storing user's state
    private static String zip;    //for storing user's zip code
    
    
    public UpdateDB(){}
    
    private static void buildPage(){
        String f1 = "<font face=\"Bauhaus 93\" color=\"#008000\" size=\"5\">";
        //set up the content type of the page to be sent
        System.out.println("Content-type: text/html\n\n");
        //build the page
        System.out.println("<html>");
        System.out.println("<body>");
        System.out.println("<table align=\"center\" width=\"100%\" cellpadding=\"6\">");
        System.out.println("<tr align=\"center\">");
        System.out.println("<td colspan=\"2\">");
        System.out.println("<i><img src=\"shoepic1.bmp\" width=\"100\" height=\"100\"></i>");
        System.out.println("<i><img src=\"E-Shoe1.gif\"  width=\"300\" height=\"100\"></i>");
        System.out.println("<i><img src=\"shoepic2.bmp\" width=\"100\" height=\"100\"></i>");
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("<tr align=\"center\">");
        System.out.println("<td colspan=\"2\">");
        System.out.println("<i><img src=\"line30.gif\"  width=\"100%\"></i>");
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("<tr>");
        System.out.println("<td width=\"30%\">");
        System.out.println("<p align=\"center\">"+f1+"Transaction completed successfully.</font></p>");
        System.out.println("<p align=\"center\">"+f1+"Thanks for shopping with E-ShoeStore.</font></p>");
        System.out.println("</td>");
        System.out.println("</tr>");
        System.out.println("</table>");
        System.out.println("</body>");
        System.out.println("</html>");
    }
    
    //method used to convert '+' to space and percent-encoded %XX to its character
    private static String convPlusToSpace(String astring){
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < astring.length(); i++){
            char c = astring.charAt(i);
            if (c == '+') sb.append(' ');
            else if (c == '%' && i + 2 < astring.length()) {
                sb.append((char) Integer.parseInt(astring.substring(i + 1, i + 3), 16));
                i += 2;
            }
            else sb.append(c);
        }
        return sb.toString();
    }
    
    //method used to quote a value for use inside a double-quoted SQL string
    private static String escapeSQL(String value){
        StringBuffer sb = new StringBuffer("");
        for (int i = 0; i < value.length(); i++){
            char c = value.charAt(i);
            if (c == '\\') sb.append("\\\\");
            else if (c == '"') sb.append("\"\"");
            else sb.append(c);
        }
        return sb.toString();
    }
    
    //method for emptying the contents of cart once checkout is completed
    private static void emptyCart() throws IOException{
        File file = new File("cart");
        //file writer will create file if it doesn't exist
        PrintWriter printWriter = new PrintWriter(new BufferedWriter
                                                 (new FileWriter(file)));
        printWriter.close();
    }
    
    //method for extracting customer data from string argument
    private static void extractCustomerData(String userInfo){
        StringTokenizer tokens = new StringTokenizer(userInfo,"&");
        first = tokens.nextToken();
        first = first.substring(first.indexOf('=')+1,first.length());
        first = convPlusToSpace(first);
        last = tokens.nextToken();
        last = last.substring(last.indexOf('=')+1,last.length());
        last = convPlusToSpace(last);
        addr = tokens.nextToken();
        addr = addr.substring(addr.indexOf('=')+1,addr.length());
        addr = convPlusToSpace(addr);
        city = tokens.nextToken();
        city = city.substring(city.indexOf('=')+1,city.length());
        city = convPlusToSpace(city);
        state = tokens.nextToken();
        state = state.substring(state.indexOf('=')+1,state.length());
        state = convPlusToSpace(state);
        zip = tokens.nextToken();
        zip = zip.substring(zip.indexOf('=')+1,zip.length());
        zip = convPlusToSpace(zip);
    }
    
    public static void main(String args[]) throws IOException{
        //check if new or repeat customer; if new, add customer to database
        
        //retrieve the customer data from string argument
        extractCustomerData(args[0]);
        //set up the query to check if customer is a new one or a repeat customer
        String queryString = new String
                ("SELECT custID FROM customer WHERE first_name=\""+
                  escapeSQL(first)+"\""+"AND last_name=\"" +escapeSQL(last) +"\""+
                 "AND street=\""+escapeSQL(addr)+"\""+"AND city=\""+escapeSQL(city)+"\""+
                 "AND state=\""+escapeSQL(state)+"\""+"AND zip=\""+escapeSQL(zip)+"\"");
        String customerData = DBConnect.execSQLquery(queryString,1);
        int customerID;
        //if customerData is empty, then customer is a new customer: Add
        //customer data to customer database
        if (customerData.length() == 0){
            //set up the query to get maximum custID from customer database
            queryString = new String("SELECT MAX(custID) FROM customer;");
            String strID;
            //assign customerID one higher than current maximum custID
            try{
                strID = DBConnect.execSQLquery(queryString,1);
                customerID = Integer.parseInt(strID)+1;
            } catch(NumberFormatException e){
                customerID = 1;
            }    
            //set up the query for adding the new customer to database
            queryString = new String("INSERT customer VALUES (\""+customerID
                            +"\",\""+escapeSQL(first)+"\",\""+escapeSQL(last)+"\",\""+
                            escapeSQL(addr)+"\",\""+escapeSQL(city)+"\",\""+
                            escapeSQL(state)+"\",\""+escapeSQL(zip)+"\");");
            DBConnect.execSQLquery(queryString);
        }
        //read the ordered shoes from the cart
        shoes = Shoe.readShoesFromFile("cart");
        //query the database for the quantity on hand and reduce it by the quantity
        //purchased. Then update database with new quantity on hand for each product
        //purchased.
        for (int i = 0; i < shoes.size(); i++){
            Shoe headShoe = (Shoe) shoes.elementAt(i);
            int qtyPurchased = headShoe.getQty();
            //query database for quantity on hand for selected shoe
            String qoh_Query = new String("SELECT qty FROM size_qty " +
                                          "WHERE name = \""+escapeSQL(headShoe.getName())+"\" "+
                                          "AND size = \""+escapeSQL(String.valueOf(headShoe.getSize()))+"\";");
            int qoh;
            try{
                String strQOH = DBConnect.execSQLquery(qoh_Query,1);
                qoh = Integer.parseInt(strQOH);
            } catch(NumberFormatException e){
                qoh = 0;
            }
            //reduced quantity on hand for selected shoe by quantity purchased
            qoh -= qtyPurchased;
            //query for updating database with new quantity on hand
            String update_qoh = new String("UPDATE size_qty SET qty = \""+
                        qoh +"\" "+"WHERE name = \""+escapeSQL(headShoe.getName())+"\" "+
                                      "AND size = \""+escapeSQL(String.valueOf(headShoe.getSize()))+"\";");
            DBConnect.execSQLquery(update_qoh);            
        }
        //once database record has been updated, cart can now be emptied
        emptyCart();
        //page to inform customer of transaction completion can now be built
        buildPage();
    }
}//public class UpdateDB
