// Stand-in for Cicerone's Back command: leaves the current screen.
package ru.terrakok.cicerone.commands;

public class Back implements Command {
}
