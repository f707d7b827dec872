// Stand-in for Cicerone's NavigatorHolder: where an activity attaches and detaches its Navigator.
package ru.terrakok.cicerone;

public interface NavigatorHolder {

    void setNavigator(Navigator navigator);

    void removeNavigator();
}
