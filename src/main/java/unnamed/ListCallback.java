/*
 * Callback with two no-argument methods and one method that receives a List.
 */
package unnamed;

import java.util.List;

public interface ListCallback {
    void a();

    void b(List datas);

    void c();
}
